/*
 * Drives the Appointments jobs end to end against the training database and reads each result back
 * from the database readers, polling while the background work lands. Setup opens the home and the
 * main frame once, then takes a staff member, a second staff member, a service and a client out of
 * the training data. The Scheduler tests build their own appointments from these, with fresh
 * random ids on days 40 to 45 ahead, so no test sees another's rows. The screen tests reload the
 * module first, and the helpers at the end build appointments, dates and one-value queries.
 */
package com.js.jeylastudio.ui.appointment;

import static com.js.jeylastudio.TestUi.answerNextDialog;
import static com.js.jeylastudio.TestUi.field;
import static com.js.jeylastudio.TestUi.first;
import static com.js.jeylastudio.TestUi.onEdt;
import static com.js.jeylastudio.TestUi.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.TestUi;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.AppointmentMessageWthStaffName;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.appointment.GetAnotherAppointmentStaffTimesSw;
import com.js.jeylastudio.db.appointment.GetCalendarTimes;
import com.js.jeylastudio.db.appointment.GetMoveAppointmentStaffTimesSw;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.txnmsg.TxnCheckClientIn;
import com.js.jeylastudio.txnmsg.TxnCheckClientOut;
import com.js.jeylastudio.txnmsg.TxnDeleteAppDayNote;
import com.js.jeylastudio.txnmsg.TxnDeleteAppointment;
import com.js.jeylastudio.txnmsg.TxnDeleteBreak;
import com.js.jeylastudio.txnmsg.TxnEditAppDayNote;
import com.js.jeylastudio.txnmsg.TxnEditAppointment;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeEnd;
import com.js.jeylastudio.txnmsg.TxnMarkAppointmentComplete;
import com.js.jeylastudio.txnmsg.TxnMarkAppointmentIncomplete;
import com.js.jeylastudio.txnmsg.TxnMoveAppointment;
import com.js.jeylastudio.txnmsg.TxnNewAppointment;
import com.js.jeylastudio.txnmsg.TxnNewBreak;
import com.js.jeylastudio.txnmsg.TxnUpdateAppointmentReminded;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.ServiceSlidingListChooser;
import com.js.jeylastudio.ui.main.MainFrame;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingWorker;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The jobs of the Appointments screen on the training database: each job's message goes through
 * the program's queue and Scheduler as the screen sends it, and the result is read back through
 * AppointmentDbManager, the reader behind the calendar, the day notes, the invoice and the
 * reminders lists. Day notes are also done from the screen itself.
 */
@ExtendWith(TestUi.class)
class AppointmentJobsTest {

    /**
     * Shared by every test; it is opened in BeforeAll and closed in AfterAll.
     */
    private static MainFrame frame;
    private static String staffId;
    private static String otherStaffId;
    private static String serviceId;
    private static String clientId;
    /**
     * The OK label from the resource bundle, matched against dialog button text when a dialog is
     * answered.
     */
    private static final String OK = JeylaStudio.getResourceBundle().getString("studiojey.ok");

    @BeforeAll
    static void startMainFrame() throws Exception {
        TestHome.open(true);
        // JeylaStudio.main makes the folder that the screen's generated icons are written to.
        new File(System.getProperty("user.home"), ".jeylastudio" + File.separator + "images").mkdirs();
        JeylaStudio.loadAppStaticValues(true);
        frame = TestUi.openMainFrame();
        // Each query returns the first column of its first row, so the database decides which row
        // wins: the staff of an appointment that has a client, any other staff member, a status-1
        // service of that staff, and a client.
        staffId = query("select staff_id from appointment where client_id is not null", null);
        otherStaffId = query("select id from staff where id <> ?", staffId);
        serviceId = query("select service_id from appointment where staff_id = ? and status = 1", staffId);
        clientId = query("select client_id from appointment where client_id is not null", null);
    }

    @AfterAll
    static void closeMainFrame() throws Exception {
        TestUi.closeMainFrame();
    }

    // ---- jobs through the Scheduler ---------------------------------------------------------

    @Test
    void bookEditAndCancelAppointment() throws Exception {
        // Two bookings an hour apart on the same day, one walk-in and one for the training client,
        // so both kinds are stored and read back.
        Appointment walkin = appointment(day(40), 10, null);
        Appointment client = appointment(day(40), 11, clientId);
        TestHome.send(new TxnNewAppointment(walkin));
        TestHome.send(new TxnNewAppointment(client));
        DrawableAppointment stored = waitFor(day(40), staffId, a -> a.getId().equals(walkin.getId()));
        assertEquals("Walk", stored.getWalkinFirstName());
        // The reader gives a walk-in's client id as an empty string, not null, as asserted here.
        assertEquals("", stored.getClientId());
        assertEquals(clientId, waitFor(day(40), staffId, a -> a.getId().equals(client.getId())).getClientId());

        walkin.setNote("Edited note");
        walkin.setDuration(45);
        // The end moves with the duration: start plus 45 × 60,000 = 2,700,000 ms, so the stored
        // range stays 45 minutes long.
        walkin.setEndTimeStamp(new Timestamp(walkin.getStartTimeStamp().getTime() + 45 * 60_000));
        TestHome.send(new TxnEditAppointment(walkin));
        // The wait also matches on the note, because the id alone is already on the calendar
        // before the edit lands.
        assertEquals(45, waitFor(day(40), staffId, a -> a.getId().equals(walkin.getId()) && "Edited note".equals(a.getNote())).getDuration());

        // Only the id of the cancelling staff member is filled in.
        Staff canceller = new Staff();
        canceller.setId(staffId);
        // The answer is armed before the delete is sent, because the job opens a dialog that has
        // to be closed with OK; told completes once it has been answered.
        CompletableFuture<Boolean> told = answerNextDialog(OK);
        TestHome.send(new TxnDeleteAppointment(client, canceller, "Client is ill"));
        assertTrue(told.get());
        assertTrue(TestHome.waitUntil(() -> day(day(40), staffId).stream().noneMatch(a -> a.getId().equals(client.getId()))));
        // The reason passed to the delete is stored in appointment_cancelled, keyed by the
        // appointment id.
        assertEquals("Client is ill", query("select reason from appointment_cancelled where appointment_id = ?", client.getId()));
    }

    @Test
    void moveAppointmentToOtherStaffAndDay() throws Exception {
        // Booked at 09:00 on day 41 for the first staff member, then moved to 14:00 on day 42 for
        // the other one.
        Appointment moved = appointment(day(41), 9, null);
        TestHome.send(new TxnNewAppointment(moved));
        waitFor(day(41), staffId, a -> a.getId().equals(moved.getId()));
        moved.setStaffId(otherStaffId);
        moved.setStartTimeStamp(at(day(42), 14));
        moved.setEndTimeStamp(new Timestamp(at(day(42), 14).getTime() + 30 * 60_000));
        TestHome.send(new TxnMoveAppointment(moved));
        // The moved appointment is looked for under the new staff member and day, and the check
        // that it left day 41 runs only after it has arrived there.
        assertEquals(at(day(42), 14), waitFor(day(42), otherStaffId, a -> a.getId().equals(moved.getId())).getStartTimeStamp());
        assertTrue(day(day(41), staffId).stream().noneMatch(a -> a.getId().equals(moved.getId())));
    }

    @Test
    void addAndDeleteStaffBreak() throws Exception {
        Appointment rest = appointment(day(43), 12, null);
        // A break is an appointment record with the break service id and status 5, booked at noon.
        rest.setServiceId("service-break-0001");
        rest.setStatus((short) 5);
        TestHome.send(new TxnNewBreak(rest));
        assertEquals(5, waitFor(day(43), staffId, a -> a.getId().equals(rest.getId())).getStatus());
        // The deletion is seen when the break id is gone from that day's list; waitUntil polls
        // because the job runs in the background.
        TestHome.send(new TxnDeleteBreak(rest));
        assertTrue(TestHome.waitUntil(() -> day(day(43), staffId).stream().noneMatch(a -> a.getId().equals(rest.getId()))));
    }

    @Test
    void checkInOutAndCompleteIncomplete() throws Exception {
        // Each state change is waited for through isCheckedIn before the next job is sent, so
        // every read sees the state that the last job set.
        Appointment visit = appointment(day(44), 15, null);
        TestHome.send(new TxnNewAppointment(visit));
        waitFor(day(44), staffId, a -> a.getId().equals(visit.getId()));
        TestHome.send(new TxnCheckClientIn(visit.getId()));
        waitFor(day(44), staffId, a -> a.getId().equals(visit.getId()) && a.isCheckedIn());
        TestHome.send(new TxnCheckClientOut(visit.getId()));
        waitFor(day(44), staffId, a -> a.getId().equals(visit.getId()) && !a.isCheckedIn());

        // A completed appointment shows in the day's completed list; Collections.list turns the
        // model's elements into a list that can be streamed.
        TestHome.send(new TxnMarkAppointmentComplete(visit.getId()));
        assertTrue(TestHome.waitUntil(() -> Collections.list(AppointmentDbManager.getCompletedAppointments(day(44)).elements())
                .stream().anyMatch(a -> a.getId().equals(visit.getId()))));
        TestHome.send(new TxnMarkAppointmentIncomplete(visit.getId()));
        // Marking it incomplete puts it back on the calendar with status 1, and the completed list
        // is checked only after that.
        assertEquals(1, waitFor(day(44), staffId, a -> a.getId().equals(visit.getId()) && a.getStatus() == 1).getStatus());
        assertTrue(Collections.list(AppointmentDbManager.getCompletedAppointments(day(44)).elements())
                .stream().noneMatch(a -> a.getId().equals(visit.getId())));
    }

    @Test
    void remindedAppointmentLeavesTheRemindersList() throws Exception {
        // Only the appointment with a walk-in email becomes eligible for a reminder; the one
        // without is checked once the first has appeared.
        Appointment withEmail = appointment(day(45), 10, null);
        withEmail.setWalkinEmail("walk.in@example.com");
        Appointment noEmail = appointment(day(45), 11, null);
        TestHome.send(new TxnNewAppointment(withEmail));
        TestHome.send(new TxnNewAppointment(noEmail));
        assertTrue(TestHome.waitUntil(() -> reminderIds(day(45)).contains(withEmail.getId())));
        assertFalse(reminderIds(day(45)).contains(noEmail.getId()));
        // Once flagged as reminded, it leaves that day's eligible list.
        TestHome.send(new TxnUpdateAppointmentReminded(withEmail.getId(), true));
        assertTrue(TestHome.waitUntil(() -> !reminderIds(day(45)).contains(withEmail.getId())));
    }

    // ---- free start times when the calendar closes at midnight ------------------------------

    @Test
    void scheduleAnotherTimesEndAtStaffFinishOnMidnightCloseDay() throws Exception {
        // The same check runs for the schedule-another worker and, below, for the move worker;
        // each factory gets the list to fill and the staff id.
        assertSlotsEndAtStaffFinish((list, staff) -> new GetAnotherAppointmentStaffTimesSw(list, wednesday(), staff));
    }

    @Test
    void moveAppointmentTimesEndAtStaffFinishOnMidnightCloseDay() throws Exception {
        assertSlotsEndAtStaffFinish((list, staff) -> new GetMoveAppointmentStaffTimesSw(list, wednesday(), staff));
    }

    // ---- day notes from the screen ----------------------------------------------------------

    @Test
    void dayNoteAddedFromTheScreenIsStoredAndShown() throws Exception {
        // openMessages shows today's day notes, so the note is read back for new Date().
        openMessages();
        // An eight-character random suffix keeps the subject unique, since note() finds a note by
        // its subject alone.
        String subject = "Note " + UUID.randomUUID().toString().substring(0, 8);
        press(JeylaStudio.getResourceBundle().getString("appointment.btn.addMessage"));
        // The author list is filled by a worker.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> ((JComboBox<?>) field(first(frame, AppointmentMessagesInputPanel.class,
                p -> p.isShowing()), "staffComboBox")).getItemCount() > 1)));
        // Set on the event thread: the subject text and the second author, which the wait above
        // made sure exists.
        onEdt(() -> {
            AppointmentMessagesInputPanel input = first(frame, AppointmentMessagesInputPanel.class, p -> p.isShowing());
            ((JTextComponent) field(input, "subjectText")).setText(subject);
            ((JComboBox<?>) field(input, "staffComboBox")).setSelectedIndex(1);
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("appointment.btn.saveAddMessage"));

        // The save stores the note with a creation value.
        assertTrue(TestHome.waitUntil(() -> note(subject) != null));
        assertNotNull(note(subject).getCreation());
        // The new note is selected and its date shown on the show panel.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> {
            AppointmentMessagesShowPanel show = first(frame, AppointmentMessagesShowPanel.class, p -> p.isShowing());
            return show != null && !((JLabel) field(show, "creationValue")).getText().isEmpty();
        })));

        // Edit and delete go through the queue rather than the screen, using the message id of the
        // stored note.
        AppointmentMessageWthStaffName edited = note(subject);
        edited.setContent("Changed content");
        TestHome.send(new TxnEditAppDayNote(edited));
        assertTrue(TestHome.waitUntil(() -> "Changed content".equals(note(subject).getContent())));
        TestHome.send(new TxnDeleteAppDayNote(edited.getMessageId()));
        assertTrue(TestHome.waitUntil(() -> note(subject) == null));
    }

    @Test
    void dayNoteWithoutSubjectIsRefused() throws Exception {
        openMessages();
        // The count of today's notes before the attempt; an unchanged count afterwards shows
        // nothing was saved.
        int before = AppointmentDbManager.getAppointmentMessageCount(new Date());
        press(JeylaStudio.getResourceBundle().getString("appointment.btn.addMessage"));
        // Armed before Save is pressed, because the refusal dialog opens from that press;
        // refused.get() waits until OK has been pressed.
        CompletableFuture<Boolean> refused = answerNextDialog(OK);
        press(JeylaStudio.getResourceBundle().getString("appointment.btn.saveAddMessage"));
        assertTrue(refused.get());
        // The half-second pause gives any save time to reach the database before the counts are
        // compared.
        Thread.sleep(500);
        assertEquals(before, AppointmentDbManager.getAppointmentMessageCount(new Date()));
        // Cancel closes the input panel so it is not left open for later tests.
        press(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelMessage"));
    }

    // ---- the service chooser and the new appointment form ------------------------------------

    /** Resizing the screen while the services show keeps each list's scroll buttons in the row below it. */
    @Test
    void serviceChooserKeepsItsScrollButtonsWhenResizedShowingServices() throws Exception {
        ServiceSlidingListChooser chooser = openAppointmentsWithAService();
        onEdt(() -> { chooser.showServiceList(); return null; });
        Thread.sleep(500); // the slide takes 300 ms
        // The chooser's height before the frame grows by 100 px; the wait below needs the layout
        // to have passed on the extra height.
        int height = onEdt(chooser::getHeight);
        onEdt(() -> { frame.setSize(frame.getWidth(), frame.getHeight() + 100); frame.validate(); return null; });
        // The frame is shrunk back in finally, so a failed check does not leave later tests with a
        // taller frame.
        try {
            assertTrue(TestHome.waitUntil(() -> onEdt(() -> chooser.getHeight() > height
                    && scrollButtonsBelowList(chooser, "serviceListScrollPane", "serviceScrollUpBtn"))));
            // After sliding back to the categories, their list is checked the same way.
            onEdt(() -> { chooser.showCategoryList(); return null; });
            assertTrue(TestHome.waitUntil(() -> onEdt(() -> scrollButtonsBelowList(chooser, "categoryListScrollPane", "categoryScrollUpBtn"))));
        } finally {
            onEdt(() -> { frame.setSize(frame.getWidth(), frame.getHeight() - 100); frame.validate(); return null; });
        }
    }

    /** The walk-in search run twice within the client type switch's slide leaves Existing client chosen and highlighted. */
    @Test
    void walkinSearchPressedTwiceLeavesExistingClientChosen() throws Exception {
        openAppointmentsWithAService();
        onEdt(() -> {
            // The selected calendar time is set before the new-appointment panel is shown.
            AppointmentPanel.setSelectedCalendarTime(Time.valueOf("15:00:00"));
            first(frame, AppointmentPanel.class, p -> p.isShowing()).showNewAppointmentPanel();
            return null;
        });
        AppointmentInputPanel input = TestUi.waitFor(() -> onEdt(() -> first(frame, AppointmentInputPanel.class, p -> p.isShowing())));
        FormBinarySwitch clientType = (FormBinarySwitch) field(input, "clientTypeSwitch");
        AbstractButton search = (AbstractButton) field(input, "walkinSearchBtn");
        try {
            // Two clicks in one event-thread task, so the second lands while the switch is still
            // sliding.
            onEdt(() -> { search.doClick(); search.doClick(); return null; });
            // 500 ms lets the slide finish before the switch is read.
            Thread.sleep(500);
            assertTrue(onEdt(clientType::isValueOff));
            // The resting off position is half the switch's preferred width less its inset; for a
            // 120 px switch with a 4 px inset that is 56.
            assertEquals(clientType.getPreferredSize().width / 2 - (int) field(clientType, "HIGHLIGHT_INSET"), (int) onEdt(clientType::getHighlightXpos));
        } finally {
            // The changed-data flag is cleared first, so the form's unsaved input does not hold up
            // the switch to module 0.
            onEdt(() -> { AppointmentContentPanel.setChangedDataExists(false); frame.loadModule((short) 0); return null; });
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Loads the Appointments module afresh, with no unsaved input held from an earlier test. */
    private static void loadAppointments() throws Exception {
        onEdt(() -> {
            // Clearing the flag lets the switch to module 0 go through, and loading 0 and then 1
            // builds module 1 anew.
            AppointmentContentPanel.setChangedDataExists(false);
            frame.loadModule((short) 0);
            frame.loadModule((short) 1);
            return null;
        });
    }

    /** Loads the Appointments module and picks the first service of the first category in its chooser. */
    private static ServiceSlidingListChooser openAppointmentsWithAService() throws Exception {
        loadAppointments();
        // Waits until a showing chooser has categories, since they may not be loaded yet.
        ServiceSlidingListChooser chooser = TestUi.waitFor(() -> onEdt(() -> first(frame, ServiceSlidingListChooser.class,
                c -> c.isShowing() && c.getCategoryList().getModel().getSize() > 0)));
        onEdt(() -> { chooser.setSelectedCategoryIndex(0); return null; });
        // The chosen category's services come later, so they are waited for before one is
        // selected.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> chooser.getServiceList().getModel().getSize() > 0)));
        onEdt(() -> { chooser.setSelectedServiceIndex(0); return null; });
        return chooser;
    }

    /** The list and its scroll buttons are in view, the buttons right below the list. */
    private static boolean scrollButtonsBelowList(ServiceSlidingListChooser chooser, String list, String button) throws Exception {
        java.awt.Component pane = (java.awt.Component) field(chooser, list);
        java.awt.Component up = (java.awt.Component) field(chooser, button);
        // For example, a pane at y 10 that is 200 high needs the up button at y 210, with both at
        // x 0.
        return pane.getX() == 0 && up.getX() == 0 && up.getY() == pane.getY() + pane.getHeight();
    }

    /** Loads the Appointments module on today's date and presses the day notes button. */
    private static void openMessages() throws Exception {
        loadAppointments();
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> first(frame, AppointmentPanel.class, p -> p.isShowing()) != null)));
        // The notes button is a private field of the showing panel, read through field() by its
        // name.
        onEdt(() -> {
            ((AbstractButton) field(first(frame, AppointmentPanel.class, p -> p.isShowing()), "messagesIconBtn")).doClick();
            return null;
        });
        String add = JeylaStudio.getResourceBundle().getString("appointment.btn.addMessage");
        // The Add button showing is the sign that the notes view is up.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> first(frame, AbstractButton.class, b -> b.isShowing() && add.equals(b.getText())) != null)));
    }

    /**
     * Sets Wednesday's calendar end to midnight as the settings screen does (the end txn, then the
     * calendar times reloaded), runs the times worker as the screen does for a staff member whose
     * Wednesday shift ends before midnight and differs from Thursday's, and checks that no offered
     * slot starts at or after that finish. Wednesday's end is put back afterwards.
     */
    private static void assertSlotsEndAtStaffFinish(BiFunction<JList<Date>, String, SwingWorker<?, ?>> worker) throws Exception {
        // Calendar.WEDNESDAY is 4, the code the roster query below uses for Wednesday; 5 is
        // Thursday.
        short wednesday = (short) Calendar.WEDNESDAY;
        // The current Wednesday end, kept so that finally can put it back.
        Time end = AppointmentPanel.getCalendarEndTimes().get(wednesday);
        // Finds a staff member rostered on both days whose Wednesday end is not midnight and
        // differs from Thursday's, so slots drawn from the wrong day's roster or from the calendar
        // end would show up.
        String staff = query("select w.staff_id from roster_weekly w join roster_weekly t on t.staff_id = w.staff_id"
                + " and t.day_code = 5 and t.rostered = 1 where w.day_code = 4 and w.rostered = 1"
                + " and w.end_time <> time('00:00:00') and w.end_time <> t.end_time", null);
        // finish is Wednesday midnight plus the roster end in seconds: an end of 17:30:00 gives
        // 63,000 s, which is 17:30 on that Wednesday.
        Date finish = new Date(wednesday().getTime() + 1000L * LocalTime.parse(
                query("select end_time from roster_weekly where day_code = 4 and staff_id = ?", staff)).toSecondOfDay());
        // The calendar end is set to midnight through the queue, and the wait confirms the stored
        // value before the calendar times are reloaded.
        TestHome.send(new TxnEditTimeRangeEnd(wednesday, "00:00:00"));
        try {
            assertTrue(TestHome.waitUntil(() -> "00:00:00".equals(SettingsDbManager.getCalendarEndTimes().get(wednesday).toString())));
            // run() is called directly, so the reload has finished before the worker starts.
            new GetCalendarTimes().run();
            // The list is made on the event thread, and its first model is kept so that a new
            // model marks the worker's result.
            JList<Date> list = onEdt(() -> new JList<>());
            ListModel<Date> empty = list.getModel();
            onEdt(() -> {
                worker.apply(list, staff).execute();
                return null;
            });
            // The worker is done when the list's model is no longer the empty one captured above.
            assertTrue(TestHome.waitUntil(() -> onEdt(() -> list.getModel() != empty)));
            List<Date> slots = new ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                slots.add(list.getModel().getElementAt(i));
            }
            // An empty list would pass the next check with nothing in it, so some slots must be
            // offered.
            assertFalse(slots.isEmpty());
            // Every slot at or after finish is collected, and the failure message names the
            // finish.
            assertEquals(List.of(), slots.stream().filter(slot -> !slot.before(finish)).toList(),
                    "slots offered at or after the staff finish " + finish);
        } finally {
            // Restores the stored end as HH:mm:ss, e.g. 21:00:00, waits for it to be stored, then
            // puts the panel's cached end back as well.
            TestHome.send(new TxnEditTimeRangeEnd(wednesday, String.format("%1$tH:%1$tM:%1$tS", end)));
            assertTrue(TestHome.waitUntil(() -> end.toString().equals(SettingsDbManager.getCalendarEndTimes().get(wednesday).toString())));
            AppointmentPanel.setCalendarEndTime(wednesday, end);
        }
    }

    /** The first Wednesday at least sixty days ahead, clear of the training data's extra shifts. */
    private static Date wednesday() {
        // Starts sixty days ahead at midnight and steps one day at a time, at most six steps,
        // until the day is a Wednesday.
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(day(60));
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
            day.add(Calendar.DATE, 1);
        }
        return day.getTime();
    }

    private static Appointment appointment(Date day, int hour, String client) throws Exception {
        Thread.sleep(2);
        // Each appointment gets a random UUID id, the setup staff member and service, a 30-minute
        // slot from the given hour, status 1 and a 40.00 quote.
        Appointment appointment = new Appointment();
        appointment.setId(UUID.randomUUID().toString());
        appointment.setStaffId(staffId);
        appointment.setServiceId(serviceId);
        appointment.setStartTimeStamp(at(day, hour));
        appointment.setEndTimeStamp(new Timestamp(at(day, hour).getTime() + 30 * 60_000));
        appointment.setDuration(30);
        appointment.setQuotePrice(new BigDecimal("40.00"));
        appointment.setStatus((short) 1);
        // With no client it is a walk-in with fixed names and contact number; otherwise only the
        // client id is set.
        if (client == null) {
            appointment.setWalkinFirstName("Walk");
            appointment.setWalkinLastName("In");
            appointment.setWalkinContactNbr("m:0400000000");
        } else {
            appointment.setClientId(client);
        }
        return appointment;
    }

    /**
     * Midnight of today plus fromToday days, in the default time zone.
     */
    private static Date day(int fromToday) {
        GregorianCalendar day = new GregorianCalendar();
        day.add(Calendar.DATE, fromToday);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    private static Timestamp at(Date day, int hour) {
        // Hours become milliseconds: hour 14 adds 50,400,000 ms to midnight.
        return new Timestamp(day.getTime() + hour * 3_600_000L);
    }

    private static List<DrawableAppointment> day(Date date, String staff) throws Exception {
        // The reader returns lists keyed by staff id; a staff member with nothing that day has no
        // entry, and that becomes an empty list.
        List<DrawableAppointment> list = AppointmentDbManager.getDrawableAppointments(date, List.of(staff)).get(staff);
        return list == null ? List.of() : list;
    }

    /**
     * Polls until a match appears, then queries once more to return the first match.
     */
    private static DrawableAppointment waitFor(Date date, String staff, Predicate<DrawableAppointment> match) throws Exception {
        assertTrue(TestHome.waitUntil(() -> day(date, staff).stream().anyMatch(match)));
        return day(date, staff).stream().filter(match).findFirst().get();
    }

    private static List<String> reminderIds(Date date) throws Exception {
        List<String> ids = new ArrayList<>();
        Collections.list(AppointmentDbManager.getEligibleReminderAppointments(date).elements()).forEach(a -> ids.add(a.getId()));
        return ids;
    }

    /**
     * Only today's notes are searched; the result is null when no note has the subject.
     */
    private static AppointmentMessageWthStaffName note(String subject) throws Exception {
        return Collections.list(AppointmentDbManager.getAppointmentMessages(new Date()).elements()).stream()
                .filter(n -> subject.equals(n.getSubject())).findFirst().orElse(null);
    }

    /**
     * Returns the first column of the first row, or null when there are no rows; param, when not
     * null, binds the only placeholder.
     */
    private static String query(String sql, String param) throws Exception {
        Connection conn = DatabaseManager.getConnection();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            if (param != null) {
                ps.setString(1, param);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } finally {
            // The connection goes back to the manager even when the query throws.
            DatabaseManager.releaseConnection(conn);
        }
    }
}
