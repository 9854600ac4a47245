package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Retrieves the available times for staff based upon the date of the current
 * appointment and returns the times as a list model.
 *
 * Tests if the staff is rostered at the time of the chosen appointment with the
 * date selected by the user and also checks all other booked appointments for
 * that day with that staff.
 *
 */
public class GetAnotherAppointmentStaffTimesSw extends SwingWorker<DefaultListModel<Date>, Void> {

    private final String staffId;
    private final Date apptDate;
    private final JList freeTimesList;

    /**
     * Constructor
     *
     * @param freeTimesList
     * @param apptDate
     * @param staffId
     */
    public GetAnotherAppointmentStaffTimesSw(JList freeTimesList,
            Date apptDate, String staffId) {
        this.freeTimesList = freeTimesList;
        this.apptDate = apptDate;
        this.staffId = staffId;
    }

    /**
     * Any failure is caught and reported here, so the result is null and done() sees null rather
     * than an exception from get().
     */
    @Override
    protected DefaultListModel<Date> doInBackground() throws Exception {
        DefaultListModel<Date> listModel = null;
        try {
            listModel = retrieveStaffFreeTimes();
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return listModel;
    }

    /**
     * Retrieves all booked appointments for the given date and builds a time
     * list model for all available times for the selected staff for the other
     * appointment.
     *
     * Tests if the staff is rostered at the time of the chosen appointment with
     * the date selected by the user and also checks all other booked
     * appointments for that day with that staff.
     *
     * @return a DefaultListModel for the date and time list
     * @throws Exception
     */
    private DefaultListModel<Date> retrieveStaffFreeTimes() throws Exception {
        // Every candidate slot below is checked against every appointment in this list, so slots
        // are only as free as this list is complete.
        List<Appointment> apptList = AppointmentDbManager.getStaffAppointmentTimesByDate(staffId, apptDate);
        DefaultListModel<Date> listModel = new DefaultListModel<>();

        GregorianCalendar calendarStart = new GregorianCalendar();
        GregorianCalendar calendarEnd = new GregorianCalendar();
        
        // Both calendars start from the appointment date's instant; only their time of day is
        // replaced below, so the date is kept.
        calendarStart.setTimeInMillis(apptDate.getTime());
        calendarEnd.setTimeInMillis(apptDate.getTime());

        //Get the start and finish times of appointments for the selected calendar day
        Time startTime = AppointmentPanel.getCalendarStartTimes().get((short)calendarStart.get(Calendar.DAY_OF_WEEK));
        // The day-of-week is cast to short because the maps are looked up with a boxed Short; an
        // int would box to Integer and miss the key.
        Time endTime = AppointmentPanel.getCalendarEndTimes().get((short)calendarEnd.get(Calendar.DAY_OF_WEEK));

        //get the start and end calendar's times instance for the selected day
        JsDateUtil.setCalendarTime(calendarStart, startTime);
        JsDateUtil.setCalendarTime(calendarEnd, endTime);

        //An end time of 00:00 means the company works until midnight
        if(endTime.toString().equals("00:00:00"))
        {
            // Without this, the end would be 00:00 on the same day, which is before the start, and
            // the slot loop would not run at all.
            calendarEnd.add(Calendar.DATE, 1); //moves the end time to midnight at the end of the selected day
        }
        
        //set staff start and finish times
        Time staffStartTime = RosterDbManager.getStaffRosteredStartTime(staffId, calendarStart.get(Calendar.DAY_OF_WEEK), apptDate);
        // Cloned so the staff start carries the same date as the company start, and only the time
        // of day changes.
        GregorianCalendar staffCalendarStartTime = (GregorianCalendar) calendarStart.clone();
        JsDateUtil.setCalendarTime(staffCalendarStartTime, staffStartTime);
        
        Time staffEndTime = RosterDbManager.getStaffRosteredFinishTime(staffId, calendarStart.get(Calendar.DAY_OF_WEEK),apptDate);
        // Cloned from the start calendar, so the staff end uses the selected day, moved to the
        // following day only when the staff finish is midnight.
        GregorianCalendar staffCalendarEndTime = (GregorianCalendar) calendarStart.clone();
        JsDateUtil.setCalendarTime(staffCalendarEndTime, staffEndTime);
        if(staffEndTime.toString().equals("00:00:00"))
        {
            staffCalendarEndTime.add(Calendar.DATE, 1);
        }

        //get the predefined time increment, eg every 15 mins
        int timeInc = AppointmentPanel.getTimeIncrement();
        //loop through all times between the calendar start and end times
        while (calendarStart.before(calendarEnd)) {
            // Slots step from the company start to just before the company end. For example, 09:00
            // to 17:00 at 15 minutes gives 09:00, 09:15, up to 16:45. Only slots inside the staff
            // shift are offered, and the shift end itself is excluded because of after().
            boolean timeAvailable = true;

            //skip the time if it is before the staff's start time and continue to the next time
            if (calendarStart.before(staffCalendarStartTime)) {
                // Every branch advances calendarStart, so the loop ends only if the increment is
                // positive; zero or a negative increment never terminates.
                calendarStart.add(Calendar.MINUTE, timeInc);
            } //add time if the time is before the staff's end time and not within a booked appointment
            else if (staffCalendarEndTime.after(calendarStart)) {
                //loop through all appointments for the day
                for (Appointment appt : apptList) {
                    //sets positive integer if the appt starts after calendarStart otherwise sets negative integer
                    int startMinutesDiff = JsDateUtil.minutesDiff(calendarStart.getTime(), appt.getStartTimeStamp());
                    //remove time if the appt starts within this time increment
                    if (startMinutesDiff >= 0 && startMinutesDiff < timeInc) {
                        // Rejects a slot when an appointment starts inside [slot, slot +
                        // increment). With an appointment at 10:10 to 10:40 and a 15-minute
                        // increment, slot 10:00 has a difference of 10 and is rejected.
                        timeAvailable = false;
                        break;
                    } else {
                        //sets positive integer if calendarStart is before appt's end time otherwise sets negative integer
                        int endMinutesDiff = JsDateUtil.minutesDiff(calendarStart.getTime(), appt.getEndTimeStamp());
                        //test if calendar start time is between this appt's start and end times
                        if (startMinutesDiff < 0 && endMinutesDiff > 0) {
                            // Rejects a slot that falls strictly inside an appointment. Slot 10:15
                            // (start -5, end 25) and slot 10:30 (end 10) are rejected. Slot 10:45
                            // (end -5) is free, and so is a slot exactly at the appointment end
                            // (end 0).
                            timeAvailable = false;
                            break;
                        }
                    }
                }
                //add to list model if no conflict with this appt or another appt is found for the day
                if (timeAvailable) {
                    // getTime() returns a new Date each call, so later add() calls on
                    // calendarStart don't change entries already in the model.
                    listModel.addElement(calendarStart.getTime());
                }
                calendarStart.add(Calendar.MINUTE, timeInc);
            }
            else
            {
                calendarStart.add(Calendar.MINUTE, timeInc);
            }
        }
        return listModel;
    }

    /**
     * Populates the free staff times list using the returned list model
     */
    @Override
    protected void done() {
        DefaultListModel<Date> listModel = null;
        try {
            // get() normally returns null on failure here, because doInBackground already caught
            // and reported the error.
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        //JList rejects a null model, so show an empty list when retrieval failed
        if (listModel == null) {
            listModel = new DefaultListModel<>();
        }
        // done() runs on the event dispatch thread, so the list model is replaced there.
        freeTimesList.setModel(listModel);
    }

    /**
     * Logs the exception and displays a dialog box notifying the user of the
     * problem
     *
     * @param ex
     */
    private void handleDbError(Exception ex) {
        // ex.toString() fills the {0} placeholder of the log message.
        JeylaStudio.getLogger().log(Level.WARNING, "An error "
                + "occurred retrieving staff free time details for "
                + "schedule another appointment "
                + "screen:"
                + "\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            // SQL exceptions get extra detail logged on top of the warning above.
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // This may be called from the background thread, so the dialog and glass pane work is
            // posted to the event dispatch thread.
            SwingUtilities.invokeLater(() -> {
                //show shading on the formdialog
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                //ok button
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                // The bundle message is formatted with the application name, and the exception
                // text is appended after it.
                new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.generic.errorFrame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("appointment.generic.errorMsg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))
                        + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true);

                //hide shading on the formdialog
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
