package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.AppointmentCalendarColumnModel;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentCalendarDateHeaderPanel;
import com.js.jeylastudio.ui.appointment.AppointmentCalendarGridPanel;
import com.js.jeylastudio.ui.appointment.AppointmentCalendarPanel;
import com.js.jeylastudio.ui.appointment.AppointmentCalendarStaffHeaderPanel;
import com.js.jeylastudio.ui.appointment.AppointmentCalendarTimePanel;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.calendar.JXDateChooser;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Performs background work updating appointment details using swing worker
 */
public class GetAppointmentsSw extends SwingWorker<List<AppointmentCalendarColumnModel>, Void> {

    private final AppointmentCalendarStaffHeaderPanel apptHeaderPanel;
    private final AppointmentCalendarGridPanel apptGridPanel;
    private final AppointmentCalendarTimePanel apptTimePanel;
    private final AppointmentCalendarDateHeaderPanel headerDate;
    private final JXDateChooser dateChooser;
    private final JButton prevDayBtn;
    private final JButton nextDayBtn;
    /**
     * Set in the background and read in done(); get() returning makes the background writes
     * visible there. It is reset only on failure.
     */
    private Boolean dateInPast = false;
    /**
     * startTime and endTime are also written in the background and passed to the time panel and
     * grid in done() for past dates.
     */
    private Time startTime;
    private Time endTime;
    private final JProgressBar loadingProgressBar;
    
    /**
     * Constructor
     *
     * @param apptHeaderPanel
     * @param apptGridPanel
     * @param timePanel
     * @param headerDate
     * @param dateChooser
     * @param prevDayBtn
     * @param nextDayBtn
     * @param loadingProgressBar
     */
    public GetAppointmentsSw(AppointmentCalendarStaffHeaderPanel apptHeaderPanel,
            AppointmentCalendarGridPanel apptGridPanel,
            AppointmentCalendarTimePanel timePanel,
            AppointmentCalendarDateHeaderPanel headerDate,
            JXDateChooser dateChooser,
            JButton prevDayBtn,
            JButton nextDayBtn,
            JProgressBar loadingProgressBar)
    {
        this.apptHeaderPanel = apptHeaderPanel;
        this.apptGridPanel = apptGridPanel;
        this.apptTimePanel = timePanel;
        this.headerDate = headerDate;
        this.dateChooser = dateChooser;
        this.prevDayBtn = prevDayBtn;
        this.nextDayBtn = nextDayBtn;
        this.loadingProgressBar = loadingProgressBar;
    }

    @Override
    protected List<AppointmentCalendarColumnModel> doInBackground() throws Exception {
        // Exceptions are not caught here; they reach done() wrapped in an ExecutionException from
        // get().
        return buildAppointmentModel();
    }

    /**
     * Builds appointment model with staff column models being modified where
     * they contain appointments and staff details
     *
     * @return the appointment model
     * @throws Exception
     */
    private List<AppointmentCalendarColumnModel> buildAppointmentModel() throws Exception {
        // HOUR, HOUR_OF_DAY and AM_PM are all cleared so no hour field survives to set the time.
        // The result is midnight today.
        Calendar currentDate = GregorianCalendar.getInstance();
        currentDate.clear(Calendar.HOUR);
        currentDate.clear(Calendar.HOUR_OF_DAY);
        currentDate.clear(Calendar.MINUTE);
        currentDate.clear(Calendar.SECOND);
        currentDate.clear(Calendar.MILLISECOND);
        currentDate.clear(Calendar.AM_PM);

        GregorianCalendar selectedCalendar = new GregorianCalendar();
        selectedCalendar.setTime(dateChooser.getCalendarView().getSelectionDate());

        //displays current/future rostered staff if the selected date is today or in the future
        List<AppointmentCalendarColumnModel> calendarModel;
        // Only dates before today's midnight count as past; today itself uses the future roster.
        if (dateChooser.getCalendarView().getSelectionDate().before(currentDate.getTime())) {
            dateInPast = true;
            calendarModel = AppointmentDbManager.getAppointmentPastRosteredStaff(
                    dateChooser.getCalendarView().getSelectionDate(), selectedCalendar.get(Calendar.DAY_OF_WEEK));
        } else {
            calendarModel = AppointmentDbManager.getAppointmentFutureRosteredStaff(
                    dateChooser.getCalendarView().getSelectionDate(), selectedCalendar.get(Calendar.DAY_OF_WEEK));
        }

        //Get staff id's for all staff that appear on the calendar
        List<String> staffIds = new ArrayList<>();
        calendarModel.forEach((staffModel) -> {
            staffIds.add(staffModel.getStaffId());
        });

        //get only appointments for staff in the calendar
        Map<String, List<DrawableAppointment>> staffAppointmentsMap
                = AppointmentDbManager.getDrawableAppointments(dateChooser.getCalendarView().getSelectionDate(), staffIds);

        int timeInc = AppointmentPanel.getTimeIncrement();
        int totalTimeIncrements = 0;

        //used for calculations, reassigned as the calendar times instance
        GregorianCalendar calendarStart = new GregorianCalendar();
        GregorianCalendar calendarEnd = new GregorianCalendar();
        calendarStart.setTimeInMillis(dateChooser.getCalendarView().getSelectionDate().getTime());
        calendarEnd.setTimeInMillis(dateChooser.getCalendarView().getSelectionDate().getTime());

        //Get the start and finish times of appointments for the selected calendar day
        startTime = AppointmentPanel.getCalendarStartTimes().get((short) calendarStart.get(Calendar.DAY_OF_WEEK));
        endTime = AppointmentPanel.getCalendarEndTimes().get((short) calendarEnd.get(Calendar.DAY_OF_WEEK));

        //get the start and end calendar's times instance for the selected day
        JsDateUtil.setCalendarTime(calendarStart, startTime);
        JsDateUtil.setCalendarTime(calendarEnd, endTime);

        //The appointment date is chosen from a past date so the time panel and grid will display
        //a date panel where the top of the panel is the earliest appointment
        //the bottom of the panel is the latest appointment at the time panel and grid
        //This overrides the given start and end times set above from the company settings
        if (dateInPast) {
            GregorianCalendar calendarStartTime = (GregorianCalendar) calendarStart.clone();
            GregorianCalendar calendarEndTime = (GregorianCalendar) calendarEnd.clone();

            boolean startTimeChanged = false;
            boolean endTimeChanged = false;

            for (List<DrawableAppointment> drawableAppointments : staffAppointmentsMap.values()) {
                //Retrieve the earliest and latest appointment data
                GregorianCalendar apptEarliestTime = new GregorianCalendar();
                // Takes the first entry's start as earliest and the last entry's end as latest, so
                // each list is read as time-ordered. An empty list would throw
                // IndexOutOfBoundsException.
                apptEarliestTime.setTimeInMillis(drawableAppointments.get(0).getStartTimeStamp().getTime());

                GregorianCalendar apptLatestTime = new GregorianCalendar();
                apptLatestTime.setTimeInMillis(drawableAppointments.get(drawableAppointments.size() - 1).getEndTimeStamp().getTime());

                // The bounds only widen and never narrow. For example, company hours of 09:00 to
                // 17:00 with an appointment from 08:30 to 18:15 give a grid of 08:30 to 18:15.
                if (calendarStartTime.after(apptEarliestTime)) {
                    calendarStartTime = apptEarliestTime;
                    startTimeChanged = true;
                }

                if (calendarEndTime.before(apptLatestTime)) {
                    calendarEndTime = apptLatestTime;
                    endTimeChanged = true;
                }
            }
            if (startTimeChanged) {
                // Only the time of day of the appointment instant is applied, so calendarStart
                // keeps the selected date.
                startTime = new Time(calendarStartTime.getTimeInMillis());
                JsDateUtil.setCalendarTime(calendarStart, startTime);
            }
            if (endTimeChanged) {
                endTime = new Time(calendarEndTime.getTimeInMillis());
                JsDateUtil.setCalendarTime(calendarEnd, endTime);
            }
        }

        //clone the calendar instance to get number of time increments
        GregorianCalendar calendarTimeInstance = (GregorianCalendar) calendarStart.clone();
        //get the number of time increments by incrementing the clone by the increment until it is equal to the end time instance
        while (calendarTimeInstance.before(calendarEnd)) {
            calendarTimeInstance.add(Calendar.MINUTE, timeInc);
            totalTimeIncrements++;
        }

        for (AppointmentCalendarColumnModel staffModel : calendarModel) {

            // Staff without appointments get an empty list so done() can iterate every column
            // without a null check.
            if (staffAppointmentsMap.get(staffModel.getStaffId()) == null) {
                staffModel.setDrawableAppointments(new ArrayList<>());
            } else {
                staffModel.setDrawableAppointments(staffAppointmentsMap.get(staffModel.getStaffId()));
            }

            AppointmentCalendarPanel.recalculateZorder(calendarStart, timeInc, totalTimeIncrements, staffModel);
            //Recalculate each column allocation percentage if the staff have start and end work hours
            if (staffModel.getStartShiftTime() != null && staffModel.getEndShiftTime() != null) {
                staffModel.setAllocationFraction(AppointmentCalendarPanel.getStaffAllocationPercentage(dateChooser.getCalendarView().getSelectionDate(),
                        calendarStart, timeInc, staffModel));
            }
        }

        return calendarModel;
    }

    /**
     * Assigns the appointment details to the headerPanel, appointment grid and
     * time panels for date selection and display
     */
    @Override
    protected void done() {
        List<AppointmentCalendarColumnModel> calendarModel = null;
        try {
            // A background failure arrives here as an ExecutionException; calendarModel then stays
            // null.
            calendarModel = (List) get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        //Enable all forward and back buttons
        dateChooser.getCalendarView().setEnabled(true);
        dateChooser.setEnabled(true);
        prevDayBtn.setEnabled(true);
        nextDayBtn.setEnabled(true);
        headerDate.enableDateBtns(true);
        loadingProgressBar.setVisible(false);

        // On failure both panels get empty models, and the past-date flag is cleared so the
        // default build path below is used.
        if (calendarModel == null) {
            apptHeaderPanel.setCalendarModel(new ArrayList<>());
            apptGridPanel.setCalendarModel(new ArrayList<>());
            dateInPast = false;
        } else {
            //generate the widget at the zOrder, the number of columns excluding duplicates
            calendarModel.forEach((staffModel) -> {
                staffModel.getDrawableAppointments().stream().forEach((drawableAppointment) -> {
                    drawableAppointment.generateWidget(staffModel.getMaxZOrder());
                });
            });
            apptHeaderPanel.setCalendarModel(calendarModel);

            apptGridPanel.setCalendarModel(calendarModel);
        }

        //set the time panel with the current calendar start and end times so times are displayed but
        //on a new date if dateInPast
        if (dateInPast) {
            // Past dates pass the widened times worked out in the background; other dates use the
            // panels' default times for the selected date.
            apptTimePanel.buildTimes(dateChooser.getCalendarView().getSelectionDate(), startTime, endTime);
            apptHeaderPanel.buildHeader();
            apptGridPanel.buildAppointmentGrids(dateChooser.getCalendarView().getSelectionDate(), startTime, endTime);
        } else {
            apptTimePanel.buildTimes(dateChooser.getCalendarView().getSelectionDate());
            apptHeaderPanel.buildHeader();
            apptGridPanel.buildAppointmentGrids(dateChooser.getCalendarView().getSelectionDate());
        }
        
        //capability services have been selected in schedule appointment screen
        if(!AppointmentPanel.getSelectedServiceId().equals(""))
        {
            apptHeaderPanel.setCapabilityNotification(AppointmentPanel.getSelectedServiceId());
        }
    }

    /**
     * Logs the exception and displays a dialog box notifying the user of the
     * problem
     *
     * @param ex
     */
    private void handleDbError(Exception ex) {
        // ex.toString() fills the {0} placeholder of the log message.
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred "
                + "retrieving appointments:"
                + "\n{0}", ex.toString());
        
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // handleDbError is called from done(), so this dialog is shown after done() returns
            // rather than during it.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                //ok button
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.apptRetrieval.errorFrame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("appointment.apptRetrieval.errorMsg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))
                        + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                // This dialog is built with the extra flag and shown explicitly here, unlike the
                // other error dialogs in this package.
                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
