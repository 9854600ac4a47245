/*
 * Builds a read-only panel that shows one client note in a two-column grid. The top row holds an
 * alert label/value pair on the left and the note's creation date on the right. Below it, a
 * word-wrapped, non-editable text area sits in a scroll pane inside a headed rounded container
 * that fills the rest of the panel. The constructor sets the border and layout and then builds the
 * components. `populuateFields` fills them from a `ClientNote`, `clearFields` blanks the texts,
 * and `cleanUp` strips the children from the alert row and the note container.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientNote;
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

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ClientNoteShowPanel extends JPanel {
    
    /**
     * Key definitions.
     */
    private static final int CLIENT_NOTE_DISPLAY_COLUMNS = 2;
    
    /**
     * UI Components.
     */
    private JPanel alertPane = null;
    private FormLabel alertLabel = null;
    private FormLabel alertValue = null;
    private FormLabel creationValue = null;
    

    private JTextArea noteContent = null;
    private JScrollPane noteContentScrollPane = null;
    private RoundedHeadingContainer noteContentContainer = null;

    private FlowLayout fieldLayout = null;
    
    public ClientNoteShowPanel() {
        super();
        setOpaque(false);
	RoundedBorder allBorder = new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(20), Unit.get(10), null);
	setBorder(allBorder);
        setLayout(new GridBagLayout());
	buildClientNoteShowPanel();
    }

    private void buildClientNoteShowPanel() {

	// The horizontal gap is zero so the label and value sit flush; the spacing between them comes
	// from the left inset of alertValue's empty border (`Config.GENERIC_FIELD_LABELS_GAP`).
	fieldLayout = new FlowLayout(FlowLayout.LEFT);
	fieldLayout.setHgap(0);
	alertPane = new JPanel(fieldLayout);
	alertPane.setOpaque(false);
	alertPane.setFocusable(false);
	alertLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("client.label.noteAlert"));
	alertValue = new FormLabel();
        alertValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP, Unit.get(1), Unit.get(1)));
	alertPane.add(alertLabel);
	alertPane.add(alertValue);
	
	creationValue = new FormLabel();

	noteContent = new JTextArea();
        noteContent.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
	noteContent.setMargin(new Insets(Unit.get(4), Unit.get(4), Unit.get(4), Unit.get(4)));
	noteContent.setLineWrap(true);
	noteContent.setWrapStyleWord(true);
        // The note is display-only; `populuateFields` is the only place its text is set from a
        // note.
        noteContent.setEditable(false);
        noteContent.setBorder(new EmptyBorder(Unit.get(5),Unit.get(5),Unit.get(5),Unit.get(5)));
	noteContentScrollPane = new JScrollPane(noteContent);
        noteContentScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));;
        Border empty = new EmptyBorder(Unit.get(0),Unit.get(0),Unit.get(0),Unit.get(0));
        noteContentScrollPane.setViewportBorder(empty);
	// This is only a starting size; the container's fill-both and row weight below let it grow
	// with the panel.
	noteContentScrollPane.setPreferredSize(new Dimension(Unit.get(250), Unit.get(50)));
	noteContentContainer = new RoundedHeadingContainer(noteContentScrollPane, JeylaStudio.getResourceBundle().getString("staff.label.notesContentAreaTitle"));
	noteContentContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
	noteContentContainer.setStartGradientColour(Color.LIGHT_GRAY);
	
	// With `CLIENT_NOTE_DISPLAY_COLUMNS` of 2, row 0 places the alert pane in column 0 and the
	// creation date in column 1.
	GBLHelper helper = new GBLHelper(CLIENT_NOTE_DISPLAY_COLUMNS);
	add(alertPane, helper);
        helper.advanceColumn();
	// Anchoring the date to the line end and giving its column the horizontal weight makes that
	// column take the spare width, which pushes the date to the right edge.
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	helper.setCellWeightxThisColumn100();
	add(creationValue, helper);
	
	// The weights and anchor are reset so the first row's settings do not carry over into the note
	// row.
	helper.advanceRow();
	helper.setCellWeightxWeightyNone();
	helper.setCellAnchorAlignmentReset();
	helper.setCellFillBoth();
	// `REMAINDER` in both directions makes the note container span both columns and all remaining
	// rows, and the row weight gives it the spare vertical space.
	helper.setCellWidthCount(GridBagConstraints.REMAINDER);
	helper.setCellHeightCount(GridBagConstraints.REMAINDER);
	helper.setCellWeightyThisRow100();
	// This top gap is a raw one pixel and is not passed through `Unit.get` like the other sizes.
	helper.setCellInset(new Insets(1,0,0,0));
	add(noteContentContainer,helper);
	
    }

    /**
     * An alert of true shows the localized "on" text in red; false shows the "off" text in the
     * default font colour. The creation date uses the default locale's medium date style.
     */
    public void populuateFields(ClientNote client) {
	if(client.getAlert()) {
	    alertValue.setForeground(Color.red);
	    alertValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerOn"));
	} else {
	    alertValue.setForeground(Config.GENERIC_FONT_COLOUR);
	    alertValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerOff"));
	}
	creationValue.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(client.getCreation()));
	noteContent.setText(client.getContent());
    }
    
    /**
     * Only the texts are emptied; alertValue keeps whatever foreground colour the last populate
     * set.
     */
    public void clearFields() {
	alertValue.setText(null);
	creationValue.setText(null);
	noteContent.setText(null);
    }

    /**
     * Removes every child of the alert row and of the note container, while the fields still
     * reference the removed components.
     */
    public void cleanUp() {
	alertPane.removeAll();
	noteContentContainer.removeAll();
    }
}
