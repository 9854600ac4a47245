package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Panel used to display a staff note
 * 
 * 
 */
public class StaffNoteShowPanel extends JPanel {

  /**
   * Number of columns for the display panel
   */
  private static final int STAFF_NOTE_DISPLAY_COLUMNS = 2;

  /**
   * Label fields with data
   * creationValue: Used to display the creation date
   */
  private FormLabel creationValue = null;

  /**
   * TextArea used to display the content of a staff note
   */
  private JTextArea noteContent = null;

  /**
   * Scollpane to surround the note content TextArea
   */
  private JScrollPane noteContentScrollPane = null;

  /**
   * Panels to surround a series of field labels and values
   */
  private RoundedHeadingContainer noteContentContainer = null;

  /**
   * Simple layout to add date labels next to each other
   */
  private FlowLayout fieldLayout = null;

  /**
   * The border has a null title, unlike the input panel, which switches between add and edit
   * titles.
   */
  public StaffNoteShowPanel() {
    // Set main panel to not be opaque
    setOpaque(false);

    // Init border
    setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(20), Unit.get(10), null));

    // Init panel's layout
    setLayout(new GridBagLayout());

    // Setup panel
    buildStaffNoteShowPanel();
  }

  /**
   * Assemble panel
   */
  private void buildStaffNoteShowPanel() {

    fieldLayout = new FlowLayout(FlowLayout.LEFT);
    fieldLayout.setHgap(Unit.get(0));

    // Init creation label and value
    creationValue = new FormLabel();

    // Note content text area
    noteContent = new JTextArea();
    noteContent.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
    noteContent.setMargin(new Insets(Unit.get(4), Unit.get(4), Unit.get(4), Unit.get(4)));
    noteContent.setLineWrap(true);
    noteContent.setWrapStyleWord(true);
    // This panel is display only, so no document listener is attached.
    noteContent.setEditable(false);
    EmptyBorder empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
    noteContent.setBorder(new EmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
    noteContentScrollPane = new JScrollPane(noteContent);
    noteContentScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1))); // Set main border
    noteContentScrollPane.setViewportBorder(empty); // Text area's border
    noteContentScrollPane.setPreferredSize(new Dimension(Unit.get(250), Unit.get(50)));

    noteContentContainer = new RoundedHeadingContainer(noteContentScrollPane, JeylaStudio.getResourceBundle().getString("staff.label.notesContentAreaTitle"));
    noteContentContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
    noteContentContainer.setStartGradientColour(Color.LIGHT_GRAY);


    // Assemble panel
    GBLHelper helper = new GBLHelper(STAFF_NOTE_DISPLAY_COLUMNS);

    // Add creation value
    helper.advanceColumn();
    // The first cell of the row is left empty by advancing a column. Right alignment plus full
    // horizontal weight pushes the creation date to the right edge.
    helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
    helper.setCellWeightxThisColumn100();
    add(creationValue, helper);

    // Content area
    // Reset weight x/y and anchor, set fill to both, set width/height appropriately
    helper.advanceRow();
    helper.setCellWeightxWeightyNone();
    helper.setCellAnchorAlignmentReset();
    helper.setCellFillBoth();
    // The content container spans every remaining column and row and takes all extra vertical
    // space.
    helper.setCellWidthRemainder();
    helper.setCellHeightRemainder();
    helper.setCellWeightyThisRow100();
    helper.setCellInset(new Insets(Unit.get(1), Unit.get(0), Unit.get(0), Unit.get(0)));
    add(noteContentContainer, helper);
  }

  /**
   * Populate panel fields from StaffNote object
   * 
   * @param StaffNote
   */
  public void populuateFields(StaffNote staff) {
    // staff and its creation date must not be null. The MEDIUM date style follows the default
    // locale.
    creationValue.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(staff.getCreation()));
    // Only the creation date and content are shown; the subject and importance are not.
    noteContent.setText(staff.getContent());
  }

  /**
   * Clear all the field values
   */
  public void clearFields() {
    creationValue.setText(null);
    noteContent.setText(null);
  }
  
  /**
   * Used for cleaning up this panel
   */
  public void cleanUp()
  {
    noteContentContainer.removeAll();
    removeAll();
  }

}
