/*
 * Draws each appointment message in a list as a new AppointmentMessagesElementComponent showing
 * the message subject and the staff member's full name, with its display state and text colours
 * chosen by whether the row is selected.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.AppointmentMessageWthStaffName;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class AppointmentMessagesListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		
		// A new component is built on every call instead of reusing one, so no text or colour
		// carries over from a previously drawn row.
		AppointmentMessagesElementComponent cell = new AppointmentMessagesElementComponent(1);
		cell.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		// The cast below assumes every value in a non-empty model is an
		// AppointmentMessageWthStaffName; any other type throws ClassCastException.
		if(list.getModel().getSize()>0) {
			AppointmentMessageWthStaffName element = (AppointmentMessageWthStaffName)value;
			
			cell.setSubject(element.getSubject());
			// String concatenation turns a null name part into the text "null".
			cell.setStaff(element.getFirstName() + " " + element.getLastName());
		}
		
		
		
		// Selected rows get white subject text and light grey importance text; unselected rows use
		// the configured font colour and grey.
		if(isSelected) {
			cell.setDisplay(true);
			cell.setSubjectTextColour(Color.WHITE);
			cell.setImportanceTextColour(Color.LIGHT_GRAY);
		}
		else {
			cell.setDisplay(false);
			cell.setSubjectTextColour(Config.GENERIC_FONT_COLOUR);
			cell.setImportanceTextColour(Color.GRAY);		
		}
		
		return cell;
	}

}
