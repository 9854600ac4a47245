/*
 * Renders each appointment list entry by building a new blue AppointmentInvoiceElementComponent
 * and filling it from the DrawableAppointment value. It then sets the row's highlight and text
 * colours by selection state.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class AppointmentInvoiceListCellRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
        // A new component is made for each call, so no text or colour carries over from one row to
        // the next.
        AppointmentInvoiceElementComponent c = new AppointmentInvoiceElementComponent(AppointmentInvoiceElementComponent.BLUE);
        c.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        
        // The value is cast only when the model has entries, and then it must be a
        // DrawableAppointment or the cast throws.
        if(list.getModel().getSize() > 0)
        {
            DrawableAppointment element = (DrawableAppointment) value;
            // times on the hour are shown without minutes
            String startTime;
            // %tM gives the two-digit minute and %tl the 1–12 hour without padding. In an English
            // locale, 15:00 renders as "3pm" and 14:30 as "2:30pm".
            String minuteVal = String.format("%tM", element.getStartTimeStamp());
            if(minuteVal.equals("00"))
                startTime = String.format("%tl%tp", element.getStartTimeStamp(), element.getStartTimeStamp());
            else
                startTime = String.format("%tl:%tM%tp", element.getStartTimeStamp(), element.getStartTimeStamp(), element.getStartTimeStamp());
            String endTime;
            minuteVal = String.format("%tM", element.getEndTimeStamp());
            if(minuteVal.equals("00"))
                endTime = String.format("%tl%tp", element.getEndTimeStamp(), element.getEndTimeStamp());
            else
                endTime = String.format("%tl:%tM%tp", element.getEndTimeStamp(), element.getEndTimeStamp(), element.getEndTimeStamp());

            c.setIcon(element.getServiceDisplayColour(), element.getServiceShortName(), startTime + " - " + endTime);
            c.setStaff(element.getStaffFirstName() + " " + element.getStaffLastName());
            // An empty client id is treated as a walk-in. The row shows the localized walk-in
            // label followed by the walk-in first name in parentheses.
            if(element.getClientId().equals(""))
                c.setClient(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin") + " (" + element.getWalkinFirstName() + ")");
            else
                c.setClient(element.getClientFirstName() + " " + element.getClientLastName());
        }
        // Selected rows get the gradient highlight with white staff text and light gray client
        // text. Unselected rows stay transparent and use the generic font colour and gray.
        if (isSelected)
        {
            c.setDisplay(true);
            c.setStaffTextColour(Color.WHITE);
            c.setClientTextColour(Color.LIGHT_GRAY);
        }
        else
        {
            c.setDisplay(false);
            c.setStaffTextColour(Config.GENERIC_FONT_COLOUR);
            c.setClientTextColour(Color.GRAY);
        }
        return c;
    }
}
