/*
 * Exercises the Settings screen's jobs against the production database, which is opened once for
 * the whole class. Most tests send transaction messages through TestHome.send, then poll the same
 * reads the panels use with TestHome.waitUntil until the queued writes show up. Where a setting
 * only takes effect at start-up, the test calls JeylaStudio.loadAppStaticValues and checks the
 * static values held by AppointmentPanel, SalePanel and JeylaStudio. The calendar and sale tests
 * send fixed values back in a finally block and reload, because every test shares one database and
 * one set of statics. The UI tests build panels on the event dispatch thread and reach their
 * children by component name or private field through TestUi.
 */
package com.js.jeylastudio.ui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.TestUi;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.data.TimeComboBoxImp;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.txnmsg.TxnBackup;
import com.js.jeylastudio.txnmsg.TxnDeleteClosedDate;
import com.js.jeylastudio.txnmsg.TxnEditAccountCredentials;
import com.js.jeylastudio.txnmsg.TxnEditBackupReminder;
import com.js.jeylastudio.txnmsg.TxnEditBusinessDetails;
import com.js.jeylastudio.txnmsg.TxnEditCashRounding;
import com.js.jeylastudio.txnmsg.TxnEditCashRoundingCents;
import com.js.jeylastudio.txnmsg.TxnEditCellWidth;
import com.js.jeylastudio.txnmsg.TxnEditModulePin;
import com.js.jeylastudio.txnmsg.TxnEditPanelLayout;
import com.js.jeylastudio.txnmsg.TxnEditTaxRounding;
import com.js.jeylastudio.txnmsg.TxnEditTimeBlock;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeClose;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeStart;
import com.js.jeylastudio.txnmsg.TxnInsertClosedDate;
import com.js.jeylastudio.txnmsg.TxnNewAppointment;
import com.js.jeylastudio.txnmsg.TxnRestore;
import com.js.jeylastudio.txnmsg.TxnSetFrameDimension;
import com.js.jeylastudio.txnmsg.TxnSetLoggingMode;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.sale.SalePanel;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.zip.ZipFile;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The jobs of the Settings screen, sent as the settings panels send them (Scheduler messages),
 * read back through the SettingsDbManager / ConfigDbManager reads that the panels use, and
 * checked again after JeylaStudio.loadAppStaticValues, which is how a restart puts them in force.
 */
@ExtendWith(TestUi.class)
class SettingsJobsTest {

    /**
     * Runs once before any test, so every test starts with production open and the static values
     * loaded.
     */
    @BeforeAll
    static void openProduction() throws Exception {
        TestHome.open(false);
        // As at start-up: this also creates the row of this computer's terminal settings.
        JeylaStudio.loadAppStaticValues(false);
    }

    /**
     * Only the name and username are polled, since they come from different messages. Once both
     * have landed, the postcode and password can be read directly.
     */
    @Test
    void businessDetailsAndAccountCredentialsAreSaved() throws Exception {
        BusinessDetails details = new BusinessDetails();
        details.setName("Settings Test Salon");
        details.setPostcode("2042");
        TestHome.send(new TxnEditBusinessDetails(details));
        TestHome.send(new TxnEditAccountCredentials("demo", "secret"));
        assertTrue(TestHome.waitUntil(() -> "Settings Test Salon".equals(SettingsDbManager.getBusinessDetails().getName())
                && "demo".equals(SettingsDbManager.getAccountUsername())));
        assertEquals("2042", SettingsDbManager.getBusinessDetails().getPostcode());
        assertEquals("secret", SettingsDbManager.getAccountPassword());
    }

    @Test
    void appointmentCalendarSettingsAreInForceAfterRestart() throws Exception {
        // Day keys follow java.util.Calendar numbering, as the end-time checks below key the same
        // maps with Calendar.MONDAY (2) and Calendar.TUESDAY (3). So 3 here is Tuesday and 4 is
        // Wednesday.
        TestHome.send(new TxnEditTimeBlock((short) 30));
        TestHome.send(new TxnEditTimeRangeStart((short) 3, "08:30:00"));
        TestHome.send(new TxnEditTimeRangeClose((short) 4, true));
        TestHome.send(new TxnEditCellWidth(180));
        // One wait covers all four messages by joining their reads, so the test does not go on
        // while any write is still queued.
        assertTrue(TestHome.waitUntil(() -> SettingsDbManager.getAppointmentTimeBlock() == 30
                && SettingsDbManager.getCalendarWeeklyClosedDays().get((short) 4)
                && SettingsDbManager.getAppointmentCellSize().width() == 180
                && Time.valueOf("08:30:00").equals(SettingsDbManager.getCalendarStartTimes().get((short) 3))));
        // The reload copies the stored values into AppointmentPanel's statics. Day 5 staying open
        // shows that only the requested day was closed.
        try {
            JeylaStudio.loadAppStaticValues(false);
            assertEquals(30, AppointmentPanel.getTimeIncrement());
            assertEquals(Time.valueOf("08:30:00"), AppointmentPanel.getCalendarStartTimes().get((short) 3));
            assertTrue(AppointmentPanel.getCalendarClosedDays().get((short) 4));
            assertFalse(AppointmentPanel.getCalendarClosedDays().get((short) 5));
        } finally {
            // Sends values 15, 09:00, open and 150 back. It waits on two of them, then reloads so
            // the statics match the database again for later tests.
            TestHome.send(new TxnEditTimeBlock((short) 15));
            TestHome.send(new TxnEditTimeRangeStart((short) 3, "09:00:00"));
            TestHome.send(new TxnEditTimeRangeClose((short) 4, false));
            TestHome.send(new TxnEditCellWidth(150));
            assertTrue(TestHome.waitUntil(() -> SettingsDbManager.getAppointmentTimeBlock() == 15
                    && !SettingsDbManager.getCalendarWeeklyClosedDays().get((short) 4)));
            JeylaStudio.loadAppStaticValues(false);
        }
    }

    /** The Monday lists, built by GetMondayTimeRangeSw when the panel opens, end on the half hour after an appointment at 2:10pm. */
    @Test
    void mondayEndTimesAfterAnOffGridAppointmentStayOnTheHalfHour() throws Exception {
        Appointment booked = bookAtTenPastTwo(DayOfWeek.MONDAY);
        try {
            JComboBox<?> end = openTimeRangeEndCombo();
            assertEndTimesFollowTheHalfHour(end, Calendar.MONDAY);
        } finally {
            // Deleted directly and in finally, so a failed assertion cannot leave a 2:10pm booking
            // behind to shape other tests' end-time lists.
            AppointmentDbManager.deleteAppointment(booked.getId());
        }
    }

    /** Choosing another day in the panel rebuilds its lists the same way. */
    @Test
    void otherDayEndTimesAfterAnOffGridAppointmentStayOnTheHalfHour() throws Exception {
        Appointment booked = bookAtTenPastTwo(DayOfWeek.TUESDAY);
        try {
            JComboBox<?> end = openTimeRangeEndCombo();
            // The day list is found inside the same parent container as the end list.
            JComboBox<?> day = TestUi.onEdt(() -> TestUi.first(end.getParent(), JComboBox.class, c -> "dayCombo".equals(c.getName())));
            TestUi.onEdt(() -> {
                // Index 1 is the second day, which the check below reads as Calendar.TUESDAY,
                // matching the booking day.
                day.setSelectedIndex(1);
                return null;
            });
            assertEndTimesFollowTheHalfHour(end, Calendar.TUESDAY);
        } finally {
            AppointmentDbManager.deleteAppointment(booked.getId());
        }
    }

    /** A walk-in on the coming day at 2:10pm, booked through the program's queue. */
    private static Appointment bookAtTenPastTwo(DayOfWeek weekday) throws Exception {
        // TemporalAdjusters.next never returns today, so the booking is always upcoming. Run on a
        // Monday, a MONDAY booking lands seven days later.
        LocalDateTime start = LocalDate.now().with(TemporalAdjusters.next(weekday)).atTime(14, 10);
        Appointment appointment = new Appointment();
        // Staff and service get fresh random ids, and the appointment is booked as a walk-in by
        // name.
        appointment.setId(UUID.randomUUID().toString());
        appointment.setStaffId(UUID.randomUUID().toString());
        appointment.setServiceId(UUID.randomUUID().toString());
        appointment.setStartTimeStamp(Timestamp.valueOf(start));
        appointment.setEndTimeStamp(Timestamp.valueOf(start.plusMinutes(30)));
        appointment.setDuration(30);
        appointment.setStatus((short) 1);
        appointment.setWalkinFirstName("Walk");
        appointment.setWalkinLastName("In");
        TestHome.send(new TxnNewAppointment(appointment));
        // A date-and-time pair, the form the upcoming-bookings read returns. Waiting for it
        // ensures the appointment is stored before any panel builds its lists from existing
        // bookings.
        AppointmentDbManager.AppointmentBooking booking = new AppointmentDbManager.AppointmentBooking(start.toLocalDate(), start.toLocalTime());
        assertTrue(TestHome.waitUntil(() -> AppointmentDbManager.getUpcomingNotCancelledAppointmentDateTimes().contains(booking)));
        return appointment;
    }

    /** Opens the appointment settings as the Settings screen does and waits for the time range lists. */
    private static JComboBox<?> openTimeRangeEndCombo() throws Exception {
        // Swing components are created on the event dispatch thread. The end list is filled later,
        // so it starts out empty.
        SettingsAppointmentPanel panel = TestUi.onEdt(() -> new SettingsAppointmentPanel(new HelpPane()));
        JComboBox<?> end = TestUi.onEdt(() -> TestUi.first(panel, JComboBox.class, c -> "endCombo".equals(c.getName())));
        // Polls the item count on the event dispatch thread until the first fill has arrived.
        assertTrue(TestHome.waitUntil(() -> TestUi.onEdt(() -> end.getItemCount() > 0)));
        return end;
    }

    /** The first end time is the half hour at least 30 minutes after 2:10pm, and the saved end time is selected. */
    private static void assertEndTimesFollowTheHalfHour(JComboBox<?> end, int dayCode) throws Exception {
        Time saved = SettingsDbManager.getCalendarEndTimes().get((short) dayCode);
        // Worked case: 14:10 plus 30 minutes is 14:40, and rounding up to the half hour gives
        // 15:00. So neither 14:30 nor 14:40 may head the list.
        assertEquals(LocalTime.of(15, 0), TestUi.onEdt(() -> ((Time) end.getItemAt(0)).toLocalTime()));
        // The selection is compared as a TimeComboBoxImp built from the saved time's milliseconds,
        // so this relies on that type's equals.
        assertEquals(new TimeComboBoxImp(saved.getTime()), TestUi.onEdt(end::getSelectedItem));
    }

    @Test
    void closedDateIsAddedOnceAndDeleted() throws Exception {
        ClosedDate closed = new ClosedDate();
        // A date 40 days ahead at the start of the day, so it lies in the future.
        closed.setClosedDate(Timestamp.valueOf(LocalDate.now().plusDays(40).atStartOfDay()));
        TestHome.send(new TxnInsertClosedDate(closed));
        // checkDuplicateClosedDate counts the stored rows for the date, so 1 means the date was
        // stored exactly once.
        assertTrue(TestHome.waitUntil(() -> SettingsDbManager.checkDuplicateClosedDate(closed.getClosedDate()) == 1));
        // A second insert of the same date is refused, not stored twice.
        TestHome.send(new TxnInsertClosedDate(closed));
        // A refused insert changes nothing, so there is no new state to wait for. A fixed pause
        // gives the queue time to handle the second message before the count is checked.
        Thread.sleep(500);
        assertEquals(1, SettingsDbManager.checkDuplicateClosedDate(closed.getClosedDate()));
        JeylaStudio.loadAppStaticValues(false);
        // Matched by epoch milliseconds, so the check does not depend on the date object's type or
        // equality.
        assertTrue(AppointmentPanel.getBusinessClosedDates().stream()
                .anyMatch(d -> d.getTime() == closed.getClosedDate().getTime()));
        TestHome.send(new TxnDeleteClosedDate(closed));
        // The count falling to 0 confirms the delete and leaves the date free for the next run.
        assertTrue(TestHome.waitUntil(() -> SettingsDbManager.checkDuplicateClosedDate(closed.getClosedDate()) == 0));
    }

    @Test
    void saleSecurityLoggingAndTerminalSettingsAreInForceAfterRestart() throws Exception {
        TestHome.send(new TxnEditCashRounding(true));
        TestHome.send(new TxnEditCashRoundingCents(new BigDecimal("0.10")));
        TestHome.send(new TxnEditTaxRounding((short) 2));
        // Turns on module 9 only, and the later check confirms module 8 stays off.
        TestHome.send(new TxnEditModulePin((short) 9, true));
        TestHome.send(new TxnSetLoggingMode(true));
        TestHome.send(new TxnEditPanelLayout("E"));
        TestHome.send(new TxnSetFrameDimension(1111, 777));
        try {
            // Cash rounding on gives the amount to round to; off gives it negated.
            assertTrue(TestHome.waitUntil(() -> new BigDecimal("0.10").compareTo(SettingsDbManager.getCashRounding()) == 0
                    && SettingsDbManager.getTaxRounding() == 2 && SettingsDbManager.getLogging()
                    && "E".equals(ConfigDbManager.getPanelLayout()) && ConfigDbManager.getFrameHeight() == 777));
            // Width comes from the same message as height, so once the height has landed it can be
            // read directly.
            assertEquals(1111, ConfigDbManager.getFrameWidth());
            JeylaStudio.loadAppStaticValues(false);
            assertEquals(2, SalePanel.getTaxRounding());
            assertTrue(JeylaStudio.getModulePin().get((short) 9));
            assertFalse(JeylaStudio.getModulePin().get((short) 8));
            // With logging on, the reload sets the program's logger to INFO.
            assertEquals(Level.INFO, JeylaStudio.getLogger().getLevel());
            assertEquals("E", JeylaStudio.getPanelLayout());
        } finally {
            // Worked case: with rounding off and 0.05 cents, the stored reading is -0.05, which is
            // what the wait below checks.
            TestHome.send(new TxnEditCashRounding(false));
            TestHome.send(new TxnEditCashRoundingCents(new BigDecimal("0.05")));
            TestHome.send(new TxnEditTaxRounding((short) 1));
            TestHome.send(new TxnEditModulePin((short) 9, false));
            TestHome.send(new TxnSetLoggingMode(false));
            TestHome.send(new TxnEditPanelLayout("W"));
            assertTrue(TestHome.waitUntil(() -> new BigDecimal("-0.05").compareTo(SettingsDbManager.getCashRounding()) == 0
                    && SettingsDbManager.getTaxRounding() == 1 && !SettingsDbManager.getLogging()
                    && "W".equals(ConfigDbManager.getPanelLayout())));
            JeylaStudio.loadAppStaticValues(false);
        }
    }

    @Test
    void backupZipsTheDatabaseAndRestoreBringsItBack() throws Exception {
        // The name and reminder stored here are the values the restore must bring back.
        BusinessDetails before = new BusinessDetails();
        before.setName("Before Backup");
        TestHome.send(new TxnEditBusinessDetails(before));
        TestHome.send(new TxnEditBackupReminder((short) 3));
        assertTrue(TestHome.waitUntil(() -> "Before Backup".equals(SettingsDbManager.getBusinessDetails().getName())
                && SettingsDbManager.getBackupReminder() == 3));
        // The backup goes to a new temporary directory, so no earlier file can satisfy the checks.
        File backup = Files.createTempDirectory("jeyla-backup").resolve("settings.jsb").toFile();
        // Recorded before the backup, so a strictly later timestamp shows the backup job has
        // finished.
        Timestamp lastBackup = SettingsDbManager.getLastBackup();
        TestHome.send(new TxnBackup(backup));
        assertTrue(TestHome.waitUntil(() -> SettingsDbManager.getLastBackup().after(lastBackup)));
        try (ZipFile zip = new ZipFile(backup)) {
            // An entry under seg0/ shows that database files were written into the archive, not
            // just an empty zip.
            assertTrue(zip.stream().anyMatch(e -> e.getName().startsWith("seg0/")));
        }
        // Just backed up, so no reminder is due.
        assertEquals(0, SettingsDbManager.getBackupOverDueDays());

        // Changed after the backup so the restore has something to undo.
        BusinessDetails after = new BusinessDetails();
        after.setName("After Backup");
        TestHome.send(new TxnEditBusinessDetails(after));
        assertTrue(TestHome.waitUntil(() -> "After Backup".equals(SettingsDbManager.getBusinessDetails().getName())));
        TestHome.send(new TxnRestore(backup));
        // The screen waits behind its wait pane and reads nothing while the database is swapped;
        // so does the test, by watching the restore thread instead of the database.
        assertTrue(TestHome.waitUntil(() -> JeylaStudio.getTmq().isEmpty()));
        // An empty queue only means the restore message has been taken. The pause lets its thread
        // start before the test waits for every thread with a Restore frame to end.
        Thread.sleep(300);
        assertTrue(TestHome.waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                java.util.Arrays.stream(stack).anyMatch(f -> f.getClassName().endsWith("scheduler.Restore")))));
        // Both values match those saved before the backup, so the later name change was undone.
        assertEquals("Before Backup", SettingsDbManager.getBusinessDetails().getName());
        assertEquals(3, SettingsDbManager.getBackupReminder());
    }

    /** A validated file is imported after the warning that training mode is off; names are stored trimmed. */
    @Test
    void clientImportStoresTheFileRowsTrimmed() throws Exception {
        // One data row under a header. Its first and last names are padded with spaces to test
        // trimming, and its unique email is used to find the stored client.
        File csv = Files.createTempFile("jeyla-import", ".csv").toFile();
        Files.writeString(csv.toPath(), "Title,First,Last,Street,Suburb,State,Postcode,Born,Sex,Phone,Phone 2,Email,Occupation\n"
                + "Ms,  Carys ,  Import ,1 Main St,Town,NSW,2000,1990-05-01,Female,0400 000 000,,carys.import@example.com,Chef\n");
        TestUi.openMainFrame();
        try {
            // The panel is built after the main frame opens and torn down with it in finally.
            SettingsClientImportPanel panel = TestUi.onEdt(() -> new SettingsClientImportPanel(new HelpPane()));
            // Reads the panel's private button by field name.
            FormButton importBtn = (FormButton) TestUi.field(panel, "importBtn");
            TestUi.onEdt(() -> {
                // As the file's validation leaves the panel.
                ((FormLabel) TestUi.field(panel, "selectedFileLabel")).setText(csv.getAbsolutePath());
                importBtn.setEnabled(true);
                return null;
            });
            // The answer is set up before the click, because the click raises the training-mode
            // warning that must be answered with its first button.
            CompletableFuture<Boolean> warned = TestUi.answerNextDialog(TestUi.text("settings.dialog.screenSettings.client.importTrainingMsgBtn1"));
            TestUi.onEdt(() -> {
                importBtn.doClick();
                return null;
            });
            assertTrue(warned.get());
            // The second dialog, answered OK, follows the import.
            assertTrue(TestUi.answerNextDialog(TestUi.text("studiojey.ok")).get());
            // findFirst().get() throws if the row was not stored, which fails the test.
            Client carys = ClientDbManager.getClients().stream()
                    .filter(c -> "carys.import@example.com".equals(c.getEmailAddress())).findFirst().get();
            assertEquals("Carys", carys.getFirstName());
            assertEquals("Import", carys.getLastName());
            assertEquals("Chef", carys.getOccupation());
        } finally {
            TestUi.closeMainFrame();
        }
    }

    /** In the open days grid, which gives each switch more room than it asks for, "Closed" sits on the half its highlight covers. */
    @Test
    void openDaysSwitchShowsClosedOverTheRightHalf() throws Exception {
        TestUi.openMainFrame();
        try {
            // The panel is laid out in a 700 by 600 window so the grid gives each switch more room
            // than it asks for. The window is disposed once validate has set the sizes.
            FormBinarySwitch monday = TestUi.onEdt(() -> {
                SettingsBusinessTradingDaysPanel panel = new SettingsBusinessTradingDaysPanel(new HelpPane());
                JFrame window = new JFrame();
                window.add(panel);
                window.setSize(700, 600);
                window.setVisible(true);
                window.validate();
                window.dispose();
                return (FormBinarySwitch) TestUi.field(panel, "monSwitch");
            });
            // A height above the preferred height proves the grid stretched the switch.
            assertTrue(monday.getHeight() > monday.getPreferredSize().height);
            // The highlight child starts at half the preferred width, not half the stretched
            // width. For a preferred width of 100 it sits at x 50.
            assertEquals(monday.getPreferredSize().width / 2, monday.getComponent(1).getX());
        } finally {
            TestUi.closeMainFrame();
        }
    }

    @Test
    void trainingModeButtonSwitchesBetweenTheDatabases() throws Exception {
        TestHome.open(true); // creates the training database with its sample data, if new
        // Returns to production after the training database is prepared, then reloads the statics
        // as at start-up.
        TestHome.open(false);
        JeylaStudio.loadAppStaticValues(false);
        AtomicReference<FormButton> toggle = new AtomicReference<>();
        // The button is found on the event dispatch thread and handed out through the
        // AtomicReference, since a lambda cannot assign a local.
        SwingUtilities.invokeAndWait(() -> {
            HelpPane help = new HelpPane();
            SettingsTrainingModePanel panel = new SettingsTrainingModePanel(new SettingsAppointmentPanel(help), help);
            toggle.set((FormButton) TestUi.first(panel, java.awt.Component.class, c -> "toggleBtn".equals(c.getName())));
        });
        // Recorded so the switch back can be checked against the production name.
        String production = SettingsDbManager.getBusinessDetails().getName();
        try {
            SwingUtilities.invokeAndWait(() -> toggle.get().doClick());
            // Read right after the click returns, so the switch happens within the click itself.
            assertTrue(DatabaseManager.trainingActive);
            String training = SettingsDbManager.getBusinessDetails().getName();
            // The sample business name must be non-empty and differ from production, which proves
            // the other database is active.
            assertFalse(training.isEmpty() || training.equals(production), "the sample business: " + training);
        } finally {
            // A second click switches back even if an assertion failed, so later tests run on
            // production.
            SwingUtilities.invokeAndWait(() -> toggle.get().doClick());
        }
        assertFalse(DatabaseManager.trainingActive);
        assertEquals(production, SettingsDbManager.getBusinessDetails().getName());
    }
}
