/*
 * Renders each appointment reminder in a Swing list by building a fresh
 * AppointmentReminderElementComponent for every cell, filling it from the DrawableAppointment
 * value and choosing colours by selection state. Start and end times are formatted into a compact
 * range shown in the icon widget. Staff and client names go to the text labels, and walk-ins get a
 * translated label with their own first name and email.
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

/**
 * A custom cell renderer for the list of appointment reminders objects.
 *
 * Renders a simple Swing <code>AppointmentReminderElementComponent</code> which
 * displays the following data:
 *
 *      Staff first and last name
 *      Client first and last name, or walkIn first name
 *      Client, walkIn email address
 *      Appointment time
 *      Service short name and display colour (as in calendar)
 */
public class AppointmentReminderListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // A new blue-themed component is built on every call, so no text or colour from one cell
        // carries into the next.
        AppointmentReminderElementComponent c = new AppointmentReminderElementComponent(
                AppointmentReminderElementComponent.BLUE);
        c.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

        String startTime = null;
        String endTime = null;
        String minuteVal;

        // When the model is empty the component is returned with no text; otherwise the value must
        // be a DrawableAppointment.
        if (list.getModel().getSize() > 0) {
            DrawableAppointment element = (DrawableAppointment) value;
            minuteVal = String.format("%tM", element.getStartTimeStamp());
            // Whole hours drop the minutes: 9:00 in the morning gives "9am" and 9:30 gives
            // "9:30am", since %tl is the hour with no leading zero and %tp the lower-case am/pm
            // marker.
            if (minuteVal.equals("00")) {
                startTime = String.format("%tl%tp",
                        element.getStartTimeStamp(), element.getStartTimeStamp());
            } else {
                startTime = String.format("%tl:%tM%tp",
                        element.getStartTimeStamp(), element.getStartTimeStamp(),
                        element.getStartTimeStamp());
            }

            // The end time follows the same rule, so 9:00 to 10:30 reads "9am - 10:30am".
            minuteVal = String.format("%tM", element.getEndTimeStamp());
            if (minuteVal.equals("00")) {
                endTime = String.format("%tl%tp",
                        element.getEndTimeStamp(), element.getEndTimeStamp());
            } else {
                endTime = String.format("%tl:%tM%tp",
                        element.getEndTimeStamp(), element.getEndTimeStamp(),
                        element.getEndTimeStamp());
            }

            // time
            c.setIcon(element.getServiceDisplayColour(),
                    element.getServiceShortName(), startTime + " - " + endTime);

            // staff
            c.setStaff(element.getStaffFirstName() + " " + element.getStaffLastName());

            // An empty client id marks a walk-in, shown as the translated walk-in label followed
            // by the first name in brackets.
            if (element.getClientId().equals("")) {
                // walkIn
                c.setClient(JeylaStudio.getResourceBundle()
                        .getString("appointment.label.newAppointment.clientType.walkin")
                        + " (" + element.getWalkinFirstName() + ")");
                c.setEmail(element.getWalkinEmail());
            } else {
                // client
                c.setClient(element.getClientFirstName() + " " + element.getClientLastName());
                c.setEmail(element.getClientEmailAddress());
            }
        }

        // Selected cells paint the gradient background with white and light grey text; unselected
        // cells stay transparent with the configured and grey text colours.
        if (isSelected) {
            c.setDisplay(true);
            c.setStaffTextColour(Color.WHITE);
            c.setClientTextColour(Color.LIGHT_GRAY);
            c.setEmailTextColour(Color.LIGHT_GRAY);
        } else {
            c.setDisplay(false);
            c.setStaffTextColour(Config.GENERIC_FONT_COLOUR);
            c.setClientTextColour(Color.GRAY);
            c.setEmailTextColour(Color.GRAY);
        }

        return c;
    }
}
