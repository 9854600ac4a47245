/*
 * Draws each appointment in a sale list as an AppointmentInvoiceElementComponent showing the
 * service colour and short name with a start-end time range, the staff name and the client name,
 * and selection switches its display mode and text colours.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.appointment.AppointmentInvoiceElementComponent;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class SaleAddApptInvoiceListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A new component is built on every call, one per painted cell.
        AppointmentInvoiceElementComponent c = new AppointmentInvoiceElementComponent(1);
        c.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

        // With an empty model only the border and the colours are set.
        if (list.getModel().getSize() > 0) {
            DrawableAppointment element = (DrawableAppointment) value;

            String minuteVal = String.format("%tM", element.getStartTimeStamp());
            String startTime;
            // On-the-hour times leave out the minutes, so 9:00 shows as 9am and 14:05 as 2:05pm,
            // because %tl is the unpadded 12-hour hour and %tp the lowercase am/pm marker of the
            // default locale.
            if (minuteVal.equals("00")) {
                startTime = String.format("%tl%tp", element.getStartTimeStamp(), element.getStartTimeStamp());
            } else {
                startTime = String.format("%tl:%tM%tp", element.getStartTimeStamp(), element.getStartTimeStamp(), element.getStartTimeStamp());
            }

            minuteVal = String.format("%tM", element.getEndTimeStamp());
            String endTime;
            if (minuteVal.equals("00")) {
                endTime = String.format("%tl%tp", element.getEndTimeStamp(), element.getEndTimeStamp());
            } else {
                endTime = String.format("%tl:%tM%tp", element.getEndTimeStamp(), element.getEndTimeStamp(), element.getEndTimeStamp());
            }

            // The icon text joins both times, for example 9am - 2:05pm.
            c.setIcon(element.getServiceDisplayColour(), element.getServiceShortName(), startTime + " - " + endTime);
            c.setStaff(element.getStaffFirstName() + " " + element.getStaffLastName());
            // An empty client id marks a walk-in, which shows the localized walk-in label instead
            // of a client name.
            if (element.getClientId().equals("")) {
                c.setClient(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin"));
            } else {
                c.setClient(element.getClientFirstName() + " " + element.getClientLastName());
            }
        }

        // Selected rows use white staff text and light grey client text, and other rows use the
        // configured font colour with grey.
        if (isSelected) {
            c.setDisplay(true);
            c.setStaffTextColour(Color.WHITE);
            c.setClientTextColour(Color.LIGHT_GRAY);
        } else {
            c.setDisplay(false);
            c.setStaffTextColour(Config.GENERIC_FONT_COLOUR);
            c.setClientTextColour(Color.GRAY);
        }
        return c;
    }
}
