/*
 * Works out which start times a staff member has free on an appointment's date, for the
 * move-appointment screen. It steps from the calendar's opening time to its closing time for that
 * weekday in increments of AppointmentPanel's time increment. Slots outside the staff member's
 * rostered hours are skipped, as are slots that overlap one of their existing appointments. The
 * remaining slot times become the model of a JList. Errors produce an empty list plus a logged
 * warning and an error dialog.
 */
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

public class GetMoveAppointmentStaffTimesSw extends SwingWorker<DefaultListModel<Date>, Void> {

    private final JList freeTimesList;
    private final String staffId;
    private final Date apptDate;

    /**
     * The parameter order (list, date, staff id) differs from the field declaration order.
     */
    public GetMoveAppointmentStaffTimesSw(JList freeTimesList, Date apptDate, String staffId) {
        this.freeTimesList=freeTimesList;
        this.apptDate=apptDate;
        this.staffId=staffId;
    }

    @Override
    protected DefaultListModel<Date> doInBackground() throws Exception {

        // Stays null if the calculation fails. done() then shows an empty list.
        DefaultListModel<Date> listModel=null;
        try {
            listModel=retrieveStaffFreeTimes();
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return listModel;
    }

    private DefaultListModel<Date> retrieveStaffFreeTimes() throws Exception {
        // Gets the staff member's appointments on the date. Each one is checked against every
        // candidate slot.
        List<Appointment> apptList=AppointmentDbManager.getStaffAppointmentTimesByDate(this.staffId, this.apptDate);
        DefaultListModel<Date> listModel=new DefaultListModel<>();

        // calendar opening and closing times for the appointment's day
        GregorianCalendar calendarStart=new GregorianCalendar();
        GregorianCalendar calendarEnd=new GregorianCalendar();
        // Both calendars start on the appointment's day. Only their time of day is replaced below.
        calendarStart.setTimeInMillis(this.apptDate.getTime());
        calendarEnd.setTimeInMillis(this.apptDate.getTime());

        // The calendar time maps are keyed by Calendar.DAY_OF_WEEK values cast to short.
        Time startTime=AppointmentPanel.getCalendarStartTimes().get((short)calendarStart.get(Calendar.DAY_OF_WEEK));
        Time endTime=AppointmentPanel.getCalendarEndTimes().get((short)calendarEnd.get(Calendar.DAY_OF_WEEK));
        JsDateUtil.setCalendarTime(calendarStart, startTime);
        JsDateUtil.setCalendarTime(calendarEnd, endTime);

        // Time.toString gives hh:mm:ss. Without moving a midnight close to the next day,
        // calendarEnd would equal the opening day's 00:00 and the loop would produce no slots. For
        // example, opening at 09:00 and closing at 00:00 becomes an end of 00:00 on the following
        // day.
        if (endTime.toString().equals("00:00:00")) {
            //a closing time of 00:00 is the end of the day
            //add a day to calendarEnd
            calendarEnd.add(Calendar.DAY_OF_MONTH, 1);
        }
        
        // calendarStart still falls on the appointment's day at this point, so the roster lookup
        // uses the correct weekday. Both staff calendars are cloned from it before the loop moves
        // it forward.
        Time staffStartTime=RosterDbManager.getStaffRosteredStartTime(staffId, calendarStart.get(GregorianCalendar.DAY_OF_WEEK), apptDate);
        GregorianCalendar staffCalendarStartTime=(GregorianCalendar)calendarStart.clone();
        JsDateUtil.setCalendarTime(staffCalendarStartTime,staffStartTime);

        Time staffEndTime=RosterDbManager.getStaffRosteredFinishTime(staffId, calendarStart.get(GregorianCalendar.DAY_OF_WEEK), apptDate);
        GregorianCalendar staffCalendarEndTime=(GregorianCalendar)calendarStart.clone();    
        JsDateUtil.setCalendarTime(staffCalendarEndTime,staffEndTime);
        if (staffEndTime.toString().equals("00:00:00")) {
            //a rostered finish of 00:00 is the end of the day
            staffCalendarEndTime.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Minutes per slot. A zero increment would never move calendarStart forward and the loop
        // would not end.
        int timeInc=AppointmentPanel.getTimeIncrement();

        // calendarStart serves as the loop cursor, so the opening time is used up as the scan
        // proceeds.
        while (calendarStart.before(calendarEnd)) {
            boolean timeAvailable=true;

            // Slots before the rostered start, or at or after the rostered finish, are skipped
            // without being checked against appointments. For example, with opening at 09:00, a
            // roster start of 10:00 and 15-minute slots, 09:00 to 09:45 are skipped.
            if (calendarStart.before(staffCalendarStartTime)) {
                //start time before staff rostered start time
                calendarStart.add(Calendar.MINUTE, timeInc);
                continue;
            } else if (!staffCalendarEndTime.after(calendarStart)) {
                //end time is past staff rostered end time
                calendarStart.add(Calendar.MINUTE, timeInc);
                continue;
            }

            for (Appointment appt:apptList) {
                // In the difference between the appointment start and the slot start, a value from
                // 0 up to timeInc means the appointment begins inside this slot. For example, a
                // 10:00 slot with 15 minutes and an appointment at 10:10 gives 10, so the slot is
                // taken.
                int startMinutesDiff=JsDateUtil.minutesDiff(calendarStart.getTime(), appt.getStartTimeStamp());

                if (startMinutesDiff>=0 && startMinutesDiff<timeInc) {
                    //this time overlap with a scheduled appointment
                    timeAvailable=false;
                    break;
                } else {
                    //if time start is after, and time finish greater than, time diff against appt will be negative
                    int endMinutesDiff=JsDateUtil.minutesDiff(calendarStart.getTime(), appt.getEndTimeStamp());
                    // This covers an appointment that started earlier and is still running. For
                    // example, 09:30 to 10:30 against a 10:00 slot gives -30 and 30, so the slot
                    // is taken. An appointment ending at exactly 10:00 gives an end difference of
                    // 0 and leaves the slot free.
                    if (startMinutesDiff<0 && endMinutesDiff>0) {
                        //this time overlap with a scheduled appointment
                        timeAvailable=false;
                        break;
                    }
                }
            }

            // getTime returns a new Date each call, so advancing calendarStart does not change
            // dates already added.
            if (timeAvailable) listModel.addElement(calendarStart.getTime());
            calendarStart.add(Calendar.MINUTE, timeInc);
        }
        return listModel;
    }

    @Override
    protected void done() {
        DefaultListModel<Date> listModel=null;
        try {
            listModel=get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        if (listModel==null) listModel=new DefaultListModel<>();
        
        // A failed calculation leaves null here, and the check above turns it into an empty model.
        freeTimesList.setModel(listModel);
    }

    /**
     * Called from doInBackground on the worker thread or from done() on the event thread.
     * invokeLater puts the dialog on the event thread in both cases.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,"An error occurred retrieving staff free time details for move appointment screen:\n{0}",ex.toString());
        if (ex instanceof SQLException) LogSql.SQLExceptionLog((SQLException)ex,JeylaStudio.getLogger());

        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns=new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.generic.errorFrame"),MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.generic.errorMsg"),JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))+ex,ImageLoader.getIcon("errorIcon.svg"),btns,true,false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {}
    }        
}
