package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.data.WeeklyRosterReportCell;
import com.js.jeylastudio.data.WeeklyRosterReportRow;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.report.GenerateStaffWeeklyRoster;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * SwingWorker used to run queries and generate the weekly staff roster report.
 *
 */
public class GenerateWeeklyRosterReportSw extends SwingWorker<Boolean, Void> {

    /**
     * These strings become the shift type of a cell and are checked by nothing else in this class.
     */
    private static final String REGULAR_SHIFT_TYPE = "REGULAR_SHIFT";
    private static final String EXTRA_SHIFT_TYPE = "EXTRA_SHIFT";
    private static final String LEAVE_SHIFT_TYPE = "LEAVE";
    private static final String CLOSED_SHIFT_TYPE = "CLOSED";

    private final LocalDateTime startDate;

    /**
     * Constructor for GenerateWeeklyRosterReportSw.
     *
     * @param startDate the first day of the seven-day report period
     */
    public GenerateWeeklyRosterReportSw(Date startDate) {
        // The time of day is kept. Closed dates are later matched with isEqual on the full
        // date-time, so a closed date stored at 00:00 is found only when startDate is also at
        // 00:00.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
    }

    /*
    Method to perform all of the required calculations. Returns false if an error occurs.
     */
    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            //will contain all data required to print report
            List<String> rosterDates = new ArrayList<>();
            List<WeeklyRosterReportRow> staffRosters = new ArrayList<>();
            //make lists to hold query data from different roster sources
            List<List<WeeklyRoster>> regularShifts = new ArrayList<>();
            List<List<DailyRoster>> extraShifts = new ArrayList<>();
            List<List<String>> leaveShifts = new ArrayList<>();
            // run queries
            for (int i = 0; i < 7; i++) {
                rosterDates.add(startDate.plusDays(i).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)));
                // Regular shifts are looked up by weekday, with the ISO DayOfWeek converted
                // through JsDateUtil. Extra shifts and leave are looked up by actual date.
                regularShifts.add(
                        ReportDbManager.getRegularShiftStaff(
                                JsDateUtil.getCalendarDayOfWeekFromIso(startDate.plusDays(i).getDayOfWeek())));
                extraShifts.add(ReportDbManager.getExtraShiftStaff(startDate.plusDays(i)));
                leaveShifts.add(ReportDbManager.getLeaveStaff(startDate.plusDays(i)));
            }
            // Keys are Short day numbers in the same numbering
            // JsDateUtil.getCalendarDayOfWeekFromIso returns.
            Map<Short, Boolean> recurringClosed = SettingsDbManager.getCalendarWeeklyClosedDays();
            // Covers seven days from startDate. startDate.plusDays(7) is one day past the last day
            // shown.
            List<LocalDateTime> scheduledClosed = ReportDbManager.getScheduledClosedDates(
                    startDate, startDate.plusDays(7));
            //get all active staff members
            List<Staff> activeStaffList = StaffDbManager.getActiveStaffList();
            //process
            for (Staff staff : activeStaffList) {//for every active staff member
                // Every active staff member gets a row, even with no shifts that week.
                WeeklyRosterReportRow staffRow = new WeeklyRosterReportRow();
                staffRow.setStaffName(staff.getFullName());
                
                //search every day for staff shift
                //search regular shifts, if found, add, if not, skip
                int dayCount = 1;
                // The passes run as regular, extra, leave, recurring closed, then one-time closed.
                // When several set the same day, this order decides which setRosterDay call comes
                // last.
                for (List<WeeklyRoster> regularShiftStaff : regularShifts) {//iterate through every calendar day shift lists
                    for (WeeklyRoster regularShift : regularShiftStaff) {//iterate through every staff member in that day list
                        if (regularShift.getStaffId().equals(staff.getId())) {//if staff id matches, then get the times and add to the day
                            WeeklyRosterReportCell rosterCell = new WeeklyRosterReportCell();
                            rosterCell.setShiftType(REGULAR_SHIFT_TYPE);
                            rosterCell.setDescription(JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.regularShiftDesc"));
                            // %tl gives the hour 1 to 12 without padding, %tM two-digit minutes,
                            // %Tp the upper-case marker. For example, 09:05 gives "9:05 AM" and
                            // 00:00 gives "12:00 AM", which is swapped for the midnight label.
                            // Noon stays "12:00 PM".
                            String startTime = String.format("%tl:%tM %Tp", regularShift.getStartTime(),
                                    regularShift.getStartTime(), regularShift.getStartTime());
                            // The match against "12:00 AM" depends on the default locale producing
                            // AM as the marker.
                            rosterCell.setStart(startTime.equals("12:00 AM")
                                    ? JeylaStudio.getResourceBundle().getString("studiojey.midnight") : startTime);
                            String endTime = String.format("%tl:%tM %Tp", regularShift.getEndTime(),
                                    regularShift.getEndTime(), regularShift.getEndTime());
                            rosterCell.setEnd(endTime.equals("12:00 AM")
                                    ? JeylaStudio.getResourceBundle().getString("studiojey.midnight") : endTime);
                            staffRow.setRosterDay(dayCount, rosterCell);
                            // Only the first matching shift for this staff member on this day is
                            // used.
                            break; //break out of staff iteration
                        }
                    }
                    dayCount++;
                }
                dayCount = 1;//reset
                //search extra shifts, if found, add, if not, skip
                for (List<DailyRoster> extraShiftStaff : extraShifts) {//iterate through every calendar day shift lists
                    for (DailyRoster extraShift : extraShiftStaff) {//iterate through every staff member in that day list
                        if (extraShift.getStaffId().equals(staff.getId())) {//if staff id matches, then get the times and add to the day
                            WeeklyRosterReportCell rosterCell = new WeeklyRosterReportCell();
                            rosterCell.setShiftType(EXTRA_SHIFT_TYPE);
                            rosterCell.setDescription(JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.extraShiftDesc"));
                            String startTime = String.format("%tl:%tM %Tp",
                                    extraShift.getStartShift(), extraShift.getStartShift(), extraShift.getStartShift());
                            rosterCell.setStart(startTime.equals("12:00 AM")
                                    ? JeylaStudio.getResourceBundle().getString("studiojey.midnight") : startTime);
                            String endTime = String.format("%tl:%tM %Tp",
                                    extraShift.getEndShift(), extraShift.getEndShift(), extraShift.getEndShift());
                            rosterCell.setEnd(endTime.equals("12:00 AM")
                                    ? JeylaStudio.getResourceBundle().getString("studiojey.midnight") : endTime);
                            staffRow.setRosterDay(dayCount, rosterCell);
                            break; //break out of staff iteration
                        }
                    }
                    dayCount++;
                }
                dayCount = 1;//reset
                //search leave shifts, if found, add, if not, skip
                for (List<String> leaveStaff : leaveShifts) {
                    // Leave lists hold bare staff id strings, not roster objects.
                    for (String staffId : leaveStaff) {
                        if (staffId.equals(staff.getId())) {//if staff id matches
                            WeeklyRosterReportCell rosterCell = new WeeklyRosterReportCell();
                            rosterCell.setShiftType(LEAVE_SHIFT_TYPE);
                            rosterCell.setDescription(JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.leaveDesc"));
                            staffRow.setRosterDay(dayCount, rosterCell);
                            break; //break out of staff iteration
                        }
                    }
                    dayCount++;
                }
                //check recurring weekly closed/off days
                for (int i = 0; i < 7; i++) {
                    // The day number is boxed as Short because an Integer key never equals a Short
                    // key in the map. A day with no entry gives a null Boolean, and unboxing it
                    // throws NullPointerException, which ends in the false result.
                    if (recurringClosed.get(
                            Integer.valueOf(JsDateUtil.getCalendarDayOfWeekFromIso(startDate.plusDays(i).getDayOfWeek()))
                                    .shortValue())) {
                        WeeklyRosterReportCell rosterCell = new WeeklyRosterReportCell();
                        rosterCell.setShiftType(CLOSED_SHIFT_TYPE);
                        rosterCell.setDescription(JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.recurringClosedDesc"));
                        rosterCell.setStart(JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.recurringClosedStartValue"));
                        // i is zero-based here, while roster days start at 1.
                        staffRow.setRosterDay(i + 1, rosterCell);
                    }
                }
                //check one-time closed dates
                for (int i = 0; i < 7; i++) {
                    // There is no break, so several closed entries on one date just set the same
                    // day again.
                    for (LocalDateTime closedDate : scheduledClosed) {
                        if (closedDate.isEqual(startDate.plusDays(i))) {
                            WeeklyRosterReportCell rosterCell = new WeeklyRosterReportCell();
                            rosterCell.setShiftType(CLOSED_SHIFT_TYPE);
                            rosterCell.setDescription(JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.scheduledClosedDesc"));
                            rosterCell.setStart(JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.scheduledClosedStartValue"));
                            staffRow.setRosterDay(i + 1, rosterCell);
                        }
                    }
                }
                //add staff row to list of staff rows
                staffRosters.add(staffRow);
            }
            //pass all of the query data to the roster report generator
            GenerateStaffWeeklyRoster swr = new GenerateStaffWeeklyRoster(startDate, startDate.plusDays(7),
                    rosterDates, staffRosters);
            // Any failure in the queries or the loops above reaches the catch below and yields
            // false.
            swr.generatePDF();
        } catch (Exception e) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate staff weekly roster pdf report:{0}", e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = get();
            if (result) {
                //report has been printed to PDF, now need to open it with default application
                String userHomeDir = System.getProperty("user.home", ".");
                String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar
                        + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);
            } else {
                //generation of report failed, show error dialog to user
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // Two nested formats: the report title is filled with the roster word, then placed
                // into the generic failure message.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"),
                                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.reportTitle"),
                                        JeylaStudio.getResourceBundle().getString("studiojey.roster"))),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }

    }

}
