/*
 * Renders each StaffNote in a JList as a freshly built blue StaffNoteElementComponent showing the
 * note's subject and its importance text from the resource bundle. Selection turns on the
 * component's painted gradient box and switches the text colours to suit it.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class StaffNotesListCellRenderer extends DefaultListCellRenderer{
  
  /**
   * The Importance texts of the notes
   */
  private final String noteImportance1 = JeylaStudio.getResourceBundle().getString("staff.label.noteImportance1");
  /**
   * These bundle keys are the same ones StaffNoteInputPanel uses for its importance combo box, so
   * list text matches the edit form.
   */
  private final String noteImportance2 = JeylaStudio.getResourceBundle().getString("staff.label.noteImportance2");
  private final String noteImportance3 = JeylaStudio.getResourceBundle().getString("staff.label.noteImportance3");
	
	
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // A new component is built on every call, so text, colours and display state never carry over
    // between cells.
    StaffNoteElementComponent c = new StaffNoteElementComponent(StaffNoteElementComponent.BLUE);
    c.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

    if (list.getModel().getSize() > 0) {
      StaffNote element = (StaffNote)value;
      c.setSubject(element.getSubject());
      // Importance 1 to 3 picks the matching text, so 2 shows noteImportance2; any other value
      // leaves the importance label blank.
      switch (element.getImportance()) {
        case 1: c.setImportance(noteImportance1);
        break;
        case 2: c.setImportance(noteImportance2);
        break;
        case 3: c.setImportance(noteImportance3);
        break;
        default:
        break;
      }
    }

    // Selected cells get white subject text against the darker gradient, while unselected cells
    // have no box and use the normal font colour.
    if(isSelected)
    {
      // Display list element selection box
      c.setDisplay(true);
      // Set text colour as desired to display against background selection
      c.setSubjectTextColour(Color.WHITE);
      c.setImportanceTextColour(Color.LIGHT_GRAY);
    }
    else
    {
      // Do not display list element selection box
      c.setDisplay(false);
      // Set text colour as desired to display
      c.setSubjectTextColour(Config.GENERIC_FONT_COLOUR);
      c.setImportanceTextColour(Color.GRAY);
    }
    return c;
  }
}
