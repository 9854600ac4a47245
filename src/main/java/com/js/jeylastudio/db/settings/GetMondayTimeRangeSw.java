package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.TimeComboBoxImp;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.settings.SettingsAppointmentTimeRangePanel;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.sql.Time;
import java.text.MessageFormat;
import java.text.ParseException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Fills the Monday start and end time combo boxes in half-hour steps and selects the saved Monday
 * times. The lists are limited so that no upcoming Monday appointment falls outside the chosen
 * range.
 */
public class GetMondayTimeRangeSw extends SwingWorker<Boolean, Void> {

    private final JComboBox dayComboBox;
    private final JComboBox startComboBox;
    private final JComboBox endComboBox;
    private final JLabel instr2;
    private final Map<Short, Time> calendarStartTimes;
    private final Map<Short, Time> calendarEndTimes;
    private final Map<Integer, Time> earliestStartTimesMap;
    private final Map<Integer, Time> latestStartTimesMap;

    public GetMondayTimeRangeSw(
            JComboBox dayComboBox,
            JComboBox startComboBox,
            JComboBox endComboBox,
            JLabel instr2,
            Map<Short, Time> calendarStartTimes,
            Map<Short, Time> calendarEndTimes,
            Map<Integer, Time> earliestStartTimesMap,
            Map<Integer, Time> latestStartTimesMap) {

        this.dayComboBox = dayComboBox;
        this.startComboBox = startComboBox;
        this.endComboBox = endComboBox;
        this.instr2 = instr2;
        this.calendarStartTimes = calendarStartTimes;
        this.calendarEndTimes = calendarEndTimes;
        this.earliestStartTimesMap = earliestStartTimesMap;
        this.latestStartTimesMap = latestStartTimesMap;

    }

    /**
     * Runs off the event thread and writes into the maps passed in, which done() reads afterwards.
     * Entries already in the maps act as starting values and can only be widened.
     */
    @Override
    protected Boolean doInBackground() throws Exception {
        // Get the upcoming appointment booking dates and times
        List<AppointmentDbManager.AppointmentBooking> apptBookings = AppointmentDbManager.getUpcomingNotCancelledAppointmentDateTimes();
        // Write the earliest and latest start time for each day of the week
        for (AppointmentDbManager.AppointmentBooking apptBooking : apptBookings) {
            // If there is no earliest start time for the current day of the week yet, assign the appointment time as the current day of the week's earliest appointment time.
            if (earliestStartTimesMap.get(JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek())) == null) {
                earliestStartTimesMap.put(JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek()), Time.valueOf(apptBooking.time()));
            } // Else, check if the current appointment falls earlier than the saved earliest start time. If so, assign that as the earliest start time.
            else if (apptBooking.time().isBefore(earliestStartTimesMap.get(JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek())).toLocalTime())) {
                earliestStartTimesMap.put(JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek()), Time.valueOf(apptBooking.time()));
            }

            // If there's no latest start time for the current day's appointments, assign current appointment time as maximum start-time.
            if (latestStartTimesMap.get(JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek())) == null) {
                latestStartTimesMap.put(JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek()), Time.valueOf(apptBooking.time()));
            } // Else, check if the current appointment falls later than the previously assigned start time. If so, assign it as the current day's latest appointment's start time
            else if (apptBooking.time().isAfter(latestStartTimesMap.get(JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek())).toLocalTime())) {
                latestStartTimesMap.put((JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek())), Time.valueOf(apptBooking.time()));
            }

        }

        // Load the saved calendar start and end times, keyed by Calendar day of week
        calendarStartTimes.putAll(SettingsDbManager.getCalendarStartTimes());
        // Both maps are keyed by Short day of week, unlike the Integer-keyed appointment maps.
        calendarEndTimes.putAll(SettingsDbManager.getCalendarEndTimes());

        return true;
    }

    @Override
    protected void done() {

        // Stops the panel's listeners reacting while the models and selections are replaced. The
        // flag is cleared again before this method returns.
        SettingsAppointmentTimeRangePanel.setDoNotFireEvent(true);

        // The result is unused; get() is called only to surface a background failure. The lists
        // are not built after an error.
        try {
            get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
            SettingsAppointmentTimeRangePanel.setDoNotFireEvent(false);
            return;
        }

        // Falls back to the current time if the midnight value cannot be parsed.
        TimeComboBoxImp startTime = new TimeComboBoxImp(Calendar.getInstance().getTimeInMillis());

        // The start time list begins at 12am.
        try {
            Time startTimeTmp = JsDateUtil.toTime("00:00:00");
            GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, startTimeTmp);
            startTime = new TimeComboBoxImp(gc.getTimeInMillis());
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set Mondays start-start time to 12am:{0}", ex.getMessage());
        }

        // Upper bound of the start time list
        TimeComboBoxImp endTime = new TimeComboBoxImp(Calendar.getInstance().getTimeInMillis());

        // Without upcoming Monday appointments the start times run up to 11:30pm; otherwise up to the earliest appointment's start time.
        if (earliestStartTimesMap.get((Integer.valueOf(Calendar.MONDAY))) == null) {
            try {

                // This is the exclusive bound for the loop below, so the last start slot is
                // 11:30pm. That gives 48 slots starting from 12am.
                Time endTimeTmp = JsDateUtil.toTime("23:31:00");
                GregorianCalendar gc = new GregorianCalendar();
                JsDateUtil.setCalendarTime(gc, endTimeTmp);
                endTime = new TimeComboBoxImp(gc.getTimeInMillis());
            } catch (ParseException ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set Mondays start-end time to 11:31pm:{0}", ex.getMessage());
            }
        } else {

            GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, earliestStartTimesMap.get((Integer.valueOf(Calendar.MONDAY))));
            // One minute past the earliest Monday start, so that slot stays in the list despite
            // the strict before() test. An earliest start of 9:00am gives a bound of 9:01am and a
            // last slot of 9:00am.
            endTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), Calendar.MINUTE, 1).getTime());
        }

        // Puts endTime through the same setCalendarTime step as the start values, so both bounds
        // are built alike before they are compared.
        try {
            GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, new Time(endTime.getTime()));
            endTime = new TimeComboBoxImp(gc.getTimeInMillis());
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set Mondays start-end time:{0}", ex.getMessage());

        }

        List<TimeComboBoxImp> timesList = new ArrayList<>();

        // Build the start time list in half-hour steps.
        while (startTime.before(endTime)) {

            timesList.add(new TimeComboBoxImp(startTime.getTime()));
            // Setting the next object to add as half-hour above the previous one.
            GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, new Time(startTime.getTime()));
            startTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), Calendar.MINUTE, 30).getTime());
        }

        // The model takes its own copy of the array, so clearing timesList below does not change
        // it.
        DefaultComboBoxModel startComboModel = new DefaultComboBoxModel(timesList.toArray());

        // Lower bound of the end time list: 12:30am without upcoming Monday appointments, otherwise after the latest appointment's start time.
        if (latestStartTimesMap.get(Integer.valueOf(Calendar.MONDAY)) == null) {
            try {
                Time startTimeTmp = JsDateUtil.toTime("00:30:00");
                GregorianCalendar gc = new GregorianCalendar();
                JsDateUtil.setCalendarTime(gc, startTimeTmp);
                startTime = new TimeComboBoxImp(gc.getTimeInMillis());
            } catch (ParseException ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set Mondays end-start time to 12:30am:{0}", ex.getMessage());
            }
        } else {
            GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, latestStartTimesMap.get(Calendar.MONDAY));
            LocalTime latestStartTime = latestStartTimesMap.get(Calendar.MONDAY).toLocalTime();
            // The first end slot is always at least 30 minutes after the latest start. A latest
            // start of 2:00pm gives 2:30pm.
            startTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), Calendar.MINUTE, 30 + (30 - latestStartTime.getMinute() % 30) % 30).getTime());

        }

        try {
            GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, new Time(startTime.getTime()));
            startTime = new TimeComboBoxImp(gc.getTimeInMillis());
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set Mondays end-start time:{0}", ex.getMessage());

        }

        try {
            // The end time list runs up to 11:59pm.
            Time endTimeTmp = JsDateUtil.toTime("23:59:59");
            GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, endTimeTmp);
            endTime = new TimeComboBoxImp(gc.getTimeInMillis());
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set Mondays end-end time to 11:59pm:{0}", ex.getMessage());
        }

        // Adding a list of time objects (each 30 mins apart) up to midnight to the combo box.
        timesList.clear();
        while (startTime.before(endTime)) {
            // Each step creates a new object, so adding startTime itself does not alias list
            // entries.
            timesList.add(startTime);
            // Setting the next object to add as half-hour above the previous one.
            GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, new Time(startTime.getTime()));
            startTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), Calendar.MINUTE, 30).getTime());

        }

        // Appends the first step that is not before the bound, so the end list is never empty.
        timesList.add(startTime);

        DefaultComboBoxModel endComboModel = new DefaultComboBoxModel(timesList.toArray());

        startComboBox.setModel(startComboModel);
        endComboBox.setModel(endComboModel);

        // The selected day's label is used in the instruction text below.
        dayComboBox.setSelectedIndex(0);

        // These lookups need Short keys; an Integer key would never match. A missing Monday entry
        // throws NullPointerException. The selection only takes effect if TimeComboBoxImp equality
        // matches an entry already in the model.
        startComboBox.setSelectedItem(new TimeComboBoxImp(calendarStartTimes.get(Short.valueOf((short) Calendar.MONDAY)).getTime()));
        endComboBox.setSelectedItem(new TimeComboBoxImp(calendarEndTimes.get(Short.valueOf((short) Calendar.MONDAY)).getTime()));

        // A closed day disables both boxes and shows the closed caption instead of the time range.
        if (AppointmentPanel.getCalendarClosedDays().get((short) Calendar.MONDAY)) {
            startComboBox.setEnabled(false);
            endComboBox.setEnabled(false);
            instr2.setText(MessageFormat.format(
                    JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.appointment.timeRange.instr2Closed"),
                    dayComboBox.getSelectedItem()));

        } else {
            startComboBox.setEnabled(true);
            endComboBox.setEnabled(true);
            String startTimeText = startComboBox.getSelectedItem().toString();
            String endTimeText = endComboBox.getSelectedItem().toString();
            instr2.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.appointment.timeRange.instr2"),
                    dayComboBox.getSelectedItem(), startTimeText, endTimeText));
        }

        // This line must be reached for the listeners to resume.
        SettingsAppointmentTimeRangePanel.setDoNotFireEvent(false);

    }

    /**
     * Logs the failure, then queues an error dialog behind done() with the exception text appended
     * to the message.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving appointment calendar time ranges for Settings - Appointment Screen Settings screen:\n{0}", ex.toString());
        //then log the sql exception to the log file
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                //Options for dialog
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                //Show dialog with error.
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorMsg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"),
                        btns,
                        true,
                        false);

                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex2) {
            //ignore
        }
    }

}
