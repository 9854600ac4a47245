/*
 * Drives roster changes through the program's message queue with TestHome.send, then polls the
 * RosterDbManager and AppointmentDbManager reads with TestHome.waitUntil until the change shows,
 * because the queue applies messages on its own thread. The shared training database supplies one
 * staff member with a pending appointment, found once before all tests. The weekly roster test
 * edits that staff member's Sunday and then restores it. The shift and leave tests use a fresh
 * random staff id, so their row counts start at zero. The day-off check runs the roster
 * validator's background work directly on the test thread.
 */
package com.js.jeylastudio.ui.roster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.data.StaffwthRosterInfo;
import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.db.roster.ValidateWeeklyRosterInsertSw;
import com.js.jeylastudio.txnmsg.TxnDeleteDailyRoster;
import com.js.jeylastudio.txnmsg.TxnDeleteStaffLeave;
import com.js.jeylastudio.txnmsg.TxnInsertDailyRoster;
import com.js.jeylastudio.txnmsg.TxnInsertStaffLeave;
import com.js.jeylastudio.txnmsg.TxnUpdateWeeklyRoster;
import com.js.jeylastudio.txnmsg.TxnUpdateWklyRsterEndTime;
import com.js.jeylastudio.txnmsg.TxnUpdateWklyRsterStartTime;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.util.JsDateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.UUID;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Roster screen's jobs through the program's queue and Scheduler, read back with the
 * RosterDbManager reads the screen uses, and the appointment rules its validators rest on.
 */
class RosterJobsTest {

    /** A staff member with a pending appointment in the training data, and its start. */
    private static String busyStaffId;
    private static Timestamp busyStart;

    @BeforeAll
    static void openTraining() throws Exception {
        TestHome.open(true);
        Connection conn = DatabaseManager.getConnection();
        // Status 1 marks a pending appointment here. Sorting newest first picks the latest one, so
        // every test in the class uses the same staff member and start.
        try (Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery("select staff_id, start_timestamp from "
                        + DatabaseManager.APPOINTMENT_TABLE + " where status = 1 order by start_timestamp desc")) {
            assertTrue(rs.next(), "training data holds a pending appointment");
            busyStaffId = rs.getString(1);
            busyStart = rs.getTimestamp(2);
        } finally {
            // The connection goes back even when the assertion above fails.
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Builds a timestamp the given number of days from now at exactly that hour, local time. For
     * example, at(3, 9) is three days ahead at 09:00:00.000, and adding to DAY_OF_MONTH carries
     * over into the next month or year.
     */
    private static Timestamp at(int daysAhead, int hour) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(Calendar.DAY_OF_MONTH, daysAhead);
        gc.set(Calendar.HOUR_OF_DAY, hour);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        return new Timestamp(gc.getTimeInMillis());
    }

    @Test
    void weeklyRosterDayAndTimesAreStored() throws Exception {
        // The weekly roster is keyed by the Calendar day number as a short, so Sunday is key 1.
        WeeklyRoster sunday = RosterDbManager.getStaffWeeklyRoster(busyStaffId).get((short) Calendar.SUNDAY);
        boolean was = sunday.getRostered();
        String start = sunday.getStartTime().toString();
        String end = sunday.getEndTime().toString();
        // Flipping the stored value makes the change visible whatever the training data held.
        sunday.setRostered(!was);
        TestHome.send(new TxnUpdateWeeklyRoster(sunday));
        TestHome.send(new TxnUpdateWklyRsterStartTime(busyStaffId, (short) Calendar.SUNDAY, "10:30:00"));
        TestHome.send(new TxnUpdateWklyRsterEndTime(busyStaffId, (short) Calendar.SUNDAY, "15:00:00"));
        // The three messages are applied in the background, so the read repeats until all three
        // values are seen together.
        assertTrue(TestHome.waitUntil(() -> {
            WeeklyRoster day = RosterDbManager.getStaffWeeklyRoster(busyStaffId).get((short) Calendar.SUNDAY);
            return day.getRostered() != was && Time.valueOf("10:30:00").equals(day.getStartTime())
                    && Time.valueOf("15:00:00").equals(day.getEndTime());
        }));
        // Put the training roster back for the other tests of this run.
        sunday.setRostered(was);
        TestHome.send(new TxnUpdateWeeklyRoster(sunday));
        TestHome.send(new TxnUpdateWklyRsterStartTime(busyStaffId, (short) Calendar.SUNDAY, start));
        TestHome.send(new TxnUpdateWklyRsterEndTime(busyStaffId, (short) Calendar.SUNDAY, end));
        // The restore counts as done once the end time reads back as the saved text.
        assertTrue(TestHome.waitUntil(() -> RosterDbManager.getStaffWeeklyRoster(busyStaffId)
                .get((short) Calendar.SUNDAY).getEndTime().toString().equals(end)));
    }

    @Test
    void extraShiftIsAddedAndRemoved() throws Exception {
        // A random id has no rows yet, so a count of exactly one proves a single insert.
        String staffId = UUID.randomUUID().toString();
        DailyRoster shift = new DailyRoster();
        shift.setStaffId(staffId);
        shift.setStartShift(at(3, 9));
        shift.setEndShift(at(3, 17));
        TestHome.send(new TxnInsertDailyRoster(shift));
        assertTrue(TestHome.waitUntil(() -> RosterDbManager.getStaffDailyRoster(staffId).size() == 1));
        // The row read back, not the local object, is deleted below, so the delete acts on what
        // the database holds.
        DailyRoster stored = RosterDbManager.getStaffDailyRoster(staffId).get(0);
        assertEquals(shift.getStartShift(), stored.getStartShift());
        assertEquals(shift.getEndShift(), stored.getEndShift());

        TestHome.send(new TxnDeleteDailyRoster(stored));
        assertTrue(TestHome.waitUntil(() -> RosterDbManager.getStaffDailyRoster(staffId).isEmpty()));
    }

    @Test
    void leaveIsAddedOnceAndRemoved() throws Exception {
        String staffId = UUID.randomUUID().toString();
        StaffLeave leave = new StaffLeave();
        leave.setStaffID(staffId);
        leave.setStartLeave(at(4, 0));
        leave.setEndLeave(at(4, 23));
        TestHome.send(new TxnInsertStaffLeave(leave));
        assertTrue(TestHome.waitUntil(() -> RosterDbManager.getStaffLeave(staffId).size() == 1));
        // After the insert, the same staff member and exact range count as one duplicate.
        assertEquals(1, RosterDbManager.checkDuplicateStaffLeave(staffId, leave.getStartLeave(), leave.getEndLeave()));

        TestHome.send(new TxnDeleteStaffLeave(RosterDbManager.getStaffLeave(staffId).get(0)));
        assertTrue(TestHome.waitUntil(() -> RosterDbManager.getStaffLeave(staffId).isEmpty()));
    }

    /** ValidateDailyRosterRemove and ValidateStaffLeaveInsert refuse a day that has bookings. */
    @Test
    void dayWithPendingAppointmentIsCounted() throws Exception {
        // The staff member and start came from a pending appointment, so the count is at least
        // one. An unknown random id counts zero for the same date.
        assertTrue(AppointmentDbManager.getPendingAppointmentCountByStaffIdDate(busyStaffId, busyStart) > 0);
        assertEquals(0, AppointmentDbManager.getPendingAppointmentCountByStaffIdDate(
                UUID.randomUUID().toString(), busyStart));
    }

    /** Turning a weekday off is refused when a pending appointment falls on it, allowed otherwise. */
    @Test
    void weeklyDayOffIsValidatedAgainstPendingAppointments() throws Exception {
        // The day code of the pending appointment's start is the weekday that must stay rostered
        // for that staff member.
        short busyDay = (short) JsDateUtil.getDayCode(busyStart);
        assertFalse(validateDayOff(busyStaffId, busyDay));
        assertTrue(validateDayOff(UUID.randomUUID().toString(), busyDay));
    }

    /**
     * Builds the least screen state the validator takes: a one-entry staff list with that entry
     * selected and an empty weekly roster map, a day switch turned off to ask for a day off, and
     * two empty time combos. An anonymous subclass exposes doInBackground so its answer comes back
     * on the test thread; true means the day off is allowed.
     */
    private static boolean validateDayOff(String staffId, short day) throws Exception {
        StaffwthRosterInfo staff = new StaffwthRosterInfo();
        staff.setId(staffId);
        staff.setWeeklyRoster(new HashMap<>());
        DefaultListModel<StaffwthRosterInfo> model = new DefaultListModel<>();
        model.addElement(staff);
        JList<StaffwthRosterInfo> list = new JList<>(model);
        list.setSelectedIndex(0);
        FormBinarySwitch daySwitch = new FormBinarySwitch("yes", "no", 12);
        daySwitch.setValueOn(false);
        var check = new ValidateWeeklyRosterInsertSw(list, day, daySwitch, new FormComboBox(), new FormComboBox()) {
            Boolean check() throws Exception {
                return doInBackground();
            }
        };
        return check.check();
    }
}
