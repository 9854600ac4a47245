/*
 * Renders each `ClientNote` in a list as a newly built `ClientNoteElementComponent` showing its
 * subject and a localized importance label, with text colours that depend on selection. The three
 * importance labels are read from the resource bundle once, when the renderer is created.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ClientNotesListCellRenderer extends DefaultListCellRenderer {
    
    private final String noteImportance1 = JeylaStudio.getResourceBundle().getString("client.label.noteImportance1");
    private final String noteImportance2 = JeylaStudio.getResourceBundle().getString("client.label.noteImportance2");
    private final String noteImportance3 = JeylaStudio.getResourceBundle().getString("client.label.noteImportance3");
    
    public ClientNotesListCellRenderer() {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A new component is built on every call rather than reusing the renderer itself, so no
        // subject or importance text can leak from one cell to the next.
        ClientNoteElementComponent c = new ClientNoteElementComponent(1);

	// Sets border for the element
	c.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(6), Unit.get(5)));

	// The cast to `ClientNote` is done only when the model has at least one element.
	if (list.getModel().getSize() > 0) {
	    ClientNote element = (ClientNote) value;
	    c.setSubject(element.getSubject());
	    
	    // Only importance values 1, 2 and 3 set a label; any other value, such as 0 or 4, leaves
	    // the importance unset.
	    switch (element.getImportance()) {
		case 1:
		    c.setImportance(noteImportance1);
		    break;
		case 2:
		    c.setImportance(noteImportance2);
		    break;
		case 3:
		    c.setImportance(noteImportance3);
		    break;
	    }
	}
	// A selected cell gets a white subject and light-gray importance text with `setDisplay(true)`;
	// otherwise the subject uses the default font colour and the importance is gray.
	if (isSelected) {
	    c.setDisplay(true);
	    c.setSubjectTextColour(Color.WHITE);
	    c.setImportanceTextColour(Color.LIGHT_GRAY);
	} else {
	    c.setDisplay(false);
	    c.setSubjectTextColour(Config.GENERIC_FONT_COLOUR);
	    c.setImportanceTextColour(Color.GRAY);
	}
	return c;
    }
}
