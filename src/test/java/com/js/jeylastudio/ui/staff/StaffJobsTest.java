/*
 * Drives the Staff module of one live main frame the way a user would, then checks what was
 * stored. Each test builds or picks a staff member, selects its row, presses buttons found by
 * their resource-bundle captions and sets form fields reached by field name. It then polls
 * StaffDbManager until a stored record matches. The frame is opened once for the class. Before
 * each test the training database is reopened, the Staff module's PIN guard is switched off and
 * the module is reloaded until its list is full. Component work always runs on the event thread
 * through onEdt, while database reads and waits run on the test thread.
 */
package com.js.jeylastudio.ui.staff;

import static com.js.jeylastudio.TestUi.answerNextDialog;
import static com.js.jeylastudio.TestUi.field;
import static com.js.jeylastudio.TestUi.first;
import static com.js.jeylastudio.TestUi.onEdt;
import static com.js.jeylastudio.TestUi.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.TestUi;
import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDateInput;
import com.js.jeylastudio.ui.FormPinInput;
import com.js.jeylastudio.ui.main.AccessPinPanel;
import com.js.jeylastudio.ui.main.MainFrame;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The jobs of the Staff screen, done as a user does them: the real main frame loads the Staff
 * module, buttons are pressed and fields filled on the event thread, the screen's messages go
 * through the program's queue and Scheduler, and the result is read back through StaffDbManager,
 * the reader behind the screen.
 */
@ExtendWith(TestUi.class)
class StaffJobsTest {

    /**
     * Module number passed to loadModule. It is also the key in the module PIN map and the
     * module-access entry that storedStaff grants or withholds.
     */
    private static final short STAFF_MODULE = 4;
    /**
     * Set once in startMainFrame; every helper searches this frame for the components it needs.
     */
    private static MainFrame frame;

    @BeforeAll
    static void startMainFrame() throws Exception {
        // One frame serves the whole class, so each test must leave the frame able to load a
        // module again.
        frame = TestUi.openMainFrame(true);
    }

    @AfterAll
    static void closeMainFrame() throws Exception {
        // Runs after every test of the class, including failed ones.
        TestUi.closeMainFrame();
    }

    /** Opens the training database and reloads the Staff module, so its list is read anew. */
    @BeforeEach
    void openStaff() throws Exception {
        TestHome.open(true);
        // With the guard off, loading the module opens the screen directly instead of the access
        // dialog that the PIN test relies on.
        JeylaStudio.getModulePin().put(STAFF_MODULE, false);
        // Must follow the database reopen, so the list is read from the freshly opened data.
        reload();
    }

    /**
     * Needs frame to be set, so it can only run after startMainFrame.
     */
    private static void reload() throws Exception {
        onEdt(() -> {
            // Clears any unsaved-changes flag left by an earlier test before the module is left.
            StaffContentPanel.setChangedDataExists(false);
            // Loading module 0 and then the Staff module makes the Staff screen load again, so the
            // list picks up rows inserted directly into the database.
            frame.loadModule((short) 0);
            // The service chooser's drag flavour names a class of ours, loaded through this
            // thread's loader; a test launcher with its own class loader must be named here.
            Thread.currentThread().setContextClassLoader(StaffJobsTest.class.getClassLoader());
            frame.loadModule(STAFF_MODULE);
            return null;
        });
        // The list fills after loadModule returns. Waiting until its size equals the stored count
        // means a later row lookup cannot miss a member that has not yet been loaded.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> staffList().getModel().getSize()
                == StaffDbManager.getAllStaff().size())));
    }

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    void addStaffMemberWithServicesAndScreenAccessFromTheScreen() throws Exception {
        // A random suffix lets the new member be found among the rows already in the training
        // database, even when tests run again.
        String first = unique("Add");
        // press finds the button by its shown caption, so the resource bundle must hold this key.
        press(JeylaStudio.getResourceBundle().getString("staffPanel.controlButton.addNew"));
        onEdt(() -> {
            // first returns the first component of the type that passes the predicate; p -> true
            // takes the first such panel in the frame.
            StaffInfoInputPanel info = first(frame, StaffInfoInputPanel.class, p -> true);
            text(info, "firstNameText").setText(first);
            text(info, "lastNameText").setText("Screen");
            ((FormDateInput) field(info, "dobChooser")).setSelectedDate(new Date(0));
            ((FormComboBox) field(info, "sexComboBox")).setSelectedIndex(2);
            // PIN "4321" is set as text and must read back as the number 4321 after saving.
            StaffAppSettingsInputPanel settings = first(frame, StaffAppSettingsInputPanel.class, p -> true);
            ((FormPinInput) field(settings, "pinInput")).setPin("4321");
            ((FormComboBox) field(settings, "bandComboBox")).setSelectedIndex(1);
            ((FormBinarySwitch) field(first(frame, StaffScreenAccessInputPanel.class, p -> true), "saleSwitch"))
                    .setValueOffFireChange();
            // The capability tab is shown first, because serviceList only matches a list that is
            // showing.
            first(frame, JTabbedPane.class, Component::isShowing).setSelectedIndex(2);
            return null;
        });
        // Insert-all adds every service of the first category to a member who starts with none, so
        // the stored capability count must equal this number.
        int services = openCategoryWithServices();
        press(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityInsertAllBtnCaption"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveNewStaffMember"));

        // Polls until a stored member carries the unique first name. The save travels through the
        // program's queue, so it is not in the database at once.
        StaffwthServicesModules stored = waitForStaff(s -> s.getFirstName().equals(first));
        assertEquals("Screen", stored.getSecondName());
        assertEquals(4321, stored.getSecurityPin());
        assertEquals(services, stored.getCapabilities().size());
        // The sale switch turned off above is expected to appear as no access to module 2, while
        // module 1 stays granted.
        assertFalse(stored.getModuleAccess().getModuleAccess((short) 2));
        assertTrue(stored.getModuleAccess().getModuleAccess((short) 1));
    }

    @Test
    void editStaffMemberDetailsServicesAndScreenAccessFromTheScreen() throws Exception {
        // Stored with two capabilities, PIN 2468, and access to modules 1 and 4.
        Staff staff = storedStaff("Edit", true);
        // The member was written straight to the database, so the list must be read again before
        // the row can be selected.
        reload();
        select(staff);
        edit();
        onEdt(() -> {
            // The new mobile number also serves as the sign that the edit has been saved, because
            // a member with this id already exists before the save.
            text(first(frame, StaffInfoInputPanel.class, p -> true), "mobileText").setText("0400 111 222");
            ((FormBinarySwitch) field(first(frame, StaffScreenAccessInputPanel.class, p -> true), "reportSwitch"))
                    .setValueOnFireChange();
            first(frame, JTabbedPane.class, Component::isShowing).setSelectedIndex(2);
            // Row 0 is selected and a single click is sent at a point 2 pixels inside its cell, so
            // Remove acts on that capability.
            JList<?> list = capabilityList();
            list.setSelectedIndex(0);
            Rectangle cell = list.getCellBounds(0, 0);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 1, false));
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityRemoveBtnCaption"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveEditStaffMember"));

        // Matching on the id alone would succeed at once on the record as it was before the save.
        StaffwthServicesModules stored = waitForStaff(s -> s.getId().equals(staff.getId())
                && s.getMobilePhone().equals("0400 111 222"));
        // Two capabilities from storedStaff, minus the one removed, leaves 1.
        assertEquals(1, stored.getCapabilities().size());
        // The report switch turned on above is expected to appear as module 6 access.
        assertTrue(stored.getModuleAccess().getModuleAccess((short) 6));
        // Module 4 access was granted by storedStaff and left untouched by the edit.
        assertTrue(stored.getModuleAccess().getModuleAccess((short) 4));
        // The PIN field was never touched, so the stored 2468 must survive the edit.
        assertEquals(staff.getSecurityPin(), stored.getSecurityPin());
    }

    @Test
    void serviceDraggedFromTheChooserBecomesACapability() throws Exception {
        // This member has no Staff-screen access, which the drag does not depend on.
        Staff staff = storedStaff("Drag", false);
        reload();
        select(staff);
        edit();
        onEdt(() -> {
            first(frame, JTabbedPane.class, Component::isShowing).setSelectedIndex(2);
            return null;
        });
        // The returned count is not needed here; only the services shown in the chooser matter.
        openCategoryWithServices();
        // The first service of the category that the staff member does not perform yet.
        int row = onEdt(() -> {
            // Skips services the member already has, since storedStaff may have taken them from
            // this same category.
            int i = 0;
            while (listContains(capabilityList(), serviceList().getModel().getElementAt(i))) {
                i++;
            }
            return i;
        });
        // The service is read after the loop so that it is compared later by Service equality.
        Service dragged = onEdt(() -> (Service) serviceList().getModel().getElementAt(row));
        // The chooser slides the service list into view before it can be dragged from.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> serviceList().getVisibleRect().width
                == serviceList().getWidth())));
        // The drag uses the real mouse through Robot, so it must run on the test thread, not
        // inside onEdt.
        drag(serviceList(), row, capabilityList());

        assertTrue(TestHome.waitUntil(() -> onEdt(() -> listContains(capabilityList(), dragged))));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveEditStaffMember"));
        // The saved capabilities must include the dragged service, compared with Service equals.
        waitForStaff(s -> s.getId().equals(staff.getId()) && s.getCapabilities().contains(dragged));
    }

    @Test
    void deleteStaffMemberAfterConfirming() throws Exception {
        Staff staff = storedStaff("Delete", false);
        reload();
        select(staff);
        // The answer is armed before the press that opens the confirmation dialog.
        answerNextDialog(JeylaStudio.getResourceBundle().getString("staff.confirmDelete.btn2"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.deleteStaff"));

        // find returns null once no stored member has this id.
        assertTrue(TestHome.waitUntil(() -> find(s -> s.getId().equals(staff.getId())) == null));
        // The list is also checked, by id, so the screen must have dropped the row.
        assertFalse(onEdt(() -> listContains(staffList(), staff)));
    }

    @Test
    void staffNotesAreAddedEditedAndDeletedFromTheScreen() throws Exception {
        Staff staff = storedStaff("Notes", false);
        reload();
        select(staff);
        onEdt(() -> {
            // Tab index 4 holds the notes, whose buttons are pressed next.
            first(frame, JTabbedPane.class, Component::isShowing).setSelectedIndex(4);
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("staff.button.addNote"));
        // A note without a subject is refused.
        answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveAddNote"));
        // A fixed pause gives a wrongly accepted note time to reach the database before the empty
        // check.
        Thread.sleep(300);
        assertTrue(StaffDbManager.getStaffNotes(staff.getId()).isEmpty());

        onEdt(() -> {
            StaffNoteInputPanel input = first(frame, StaffNoteInputPanel.class, p -> true);
            text(input, "subjectText").setText("Uniform");
            text(input, "noteContent").setText("Size M");
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveAddNote"));
        // Waits for the note with this subject to be stored for the member.
        StaffNote added = waitForNote(staff, n -> n.getSubject().equals("Uniform"));
        assertEquals("Size M", added.getContent());
        // The creation time is not set by the test, so the program must fill it in.
        assertNotNull(added.getCreation());

        // Edit acts on the member's note, the only one it has at this point.
        press(JeylaStudio.getResourceBundle().getString("staff.button.editNote"));
        onEdt(() -> {
            text(first(frame, StaffNoteInputPanel.class, p -> true), "noteContent").setText("Size L");
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveEditNote"));
        waitForNote(staff, n -> n.getContent().equals("Size L"));

        // Armed before the delete press that opens the confirmation.
        answerNextDialog(JeylaStudio.getResourceBundle().getString("staff.button.deleteNote2"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.deleteNote"));
        assertTrue(TestHome.waitUntil(() -> StaffDbManager.getStaffNotes(staff.getId()).isEmpty()));
    }

    @Test
    void protectedStaffScreenOpensOnlyForTheRightPinOfStaffWithAccess() throws Exception {
        // Has Staff-screen access and the PIN 2468.
        Staff allowed = storedStaff("Pin", true);
        // Has no Staff-screen access, so the access dialog should not offer this member at all.
        Staff refused = storedStaff("NoPin", false);
        // The guard is switched on here and switched off again in the finally block, even if an
        // assertion fails.
        JeylaStudio.getModulePin().put(STAFF_MODULE, true);
        try {
            onEdt(() -> {
                // The same reload as in reload, but now the access dialog appears instead of the
                // screen.
                frame.loadModule((short) 0);
                frame.loadModule(STAFF_MODULE);
                return null;
            });
            // Waits until a showing window holds the PIN panel and its staff combo has been
            // filled.
            assertTrue(TestHome.waitUntil(() -> onEdt(() -> pinPanel() != null
                    && ((JComboBox<?>) field(pinPanel(), "staffCombo")).getItemCount() > 0)));
            onEdt(() -> {
                JComboBox<?> combo = (JComboBox<?>) field(pinPanel(), "staffCombo");
                JPasswordField pin = (JPasswordField) field(pinPanel(), "passwdField");
                AbstractButton submit = first(pinPanel(), AbstractButton.class, b -> JeylaStudio.getResourceBundle()
                        .getString("pinDialog.footer.submitBtn").equals(b.getText()));
                // comboIndex returns -1 when no item has the member's id.
                assertEquals(-1, comboIndex(combo, refused));
                combo.setSelectedIndex(comboIndex(combo, allowed));
                // "0000" differs from the stored 2468, so it must be refused.
                pin.setText("0000");
                submit.doClick();
                // Checked right after the click, on the same event-thread task. A refused PIN must
                // leave the frame's staff field null.
                assertNull(field(frame, "staff"));
                // The stored PIN, turned to text, must open the screen.
                pin.setText(String.valueOf(allowed.getSecurityPin()));
                submit.doClick();
                return null;
            });
            // The frame's staff field is set once the screen opens, which may happen after the
            // click returns.
            assertTrue(TestHome.waitUntil(() -> onEdt(() -> field(frame, "staff") != null)));
        } finally {
            JeylaStudio.getModulePin().put(STAFF_MODULE, false);
        }
    }

    // ---- rules the jobs rest on -------------------------------------------------------------

    @Test
    void requiredFieldsAndPinAreCheckedBeforeANewStaffMemberIsSaved() throws Exception {
        // The count before trying to save lets the refusal be checked by size.
        int before = StaffDbManager.getAllStaff().size();
        press(JeylaStudio.getResourceBundle().getString("staffPanel.controlButton.addNew"));
        // The refusal dialog lists the missing fields and is closed with OK.
        answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveNewStaffMember"));
        // A fixed pause lets a wrongly accepted save reach the database before the count is
        // compared.
        Thread.sleep(300);
        assertEquals(before, StaffDbManager.getAllStaff().size());

        onEdt(() -> {
            StaffInfoInputPanel info = first(frame, StaffInfoInputPanel.class, p -> true);
            StaffAppSettingsInputPanel settings = first(frame, StaffAppSettingsInputPanel.class, p -> true);
            // validatePanelFields appends its messages to the buffer, so an empty buffer means the
            // panel passed.
            StringBuffer errors = new StringBuffer();
            info.validatePanelFields(errors);
            assertFalse(errors.toString().isEmpty());

            text(info, "firstNameText").setText("Given");
            text(info, "lastNameText").setText("Family");
            ((FormDateInput) field(info, "dobChooser")).setSelectedDate(new Date(0));
            ((FormComboBox) field(info, "sexComboBox")).setSelectedIndex(1);
            ((FormComboBox) field(settings, "bandComboBox")).setSelectedIndex(2);
            // The buffer is reset so that only this second pass's messages count.
            errors.setLength(0);
            info.validatePanelFields(errors);
            assertEquals("", errors.toString());
            // The PIN is still empty.
            settings.validatePanelFields(errors);
            assertFalse(errors.toString().isEmpty());

            FormPinInput pin = (FormPinInput) field(settings, "pinInput");
            // Too short.
            pin.setPin("12");
            assertFalse(settings.getPinValidated());
            // Four characters, but one is not a digit.
            pin.setPin("12a4");
            assertFalse(settings.getPinValidated());
            // Four digits pass even with leading zeros, so the check works on the text and not on
            // the number 42.
            pin.setPin("0042");
            assertTrue(settings.getPinValidated());

            text(info, "emailText").setText("not-an-address");
            assertFalse(info.validateEmailAddress());
            return null;
        });
    }

    @Test
    void staffWithPendingAppointmentsIsNeitherDeletedNorMadeInactive() throws Exception {
        // The first stored member with pending appointments. The training database must hold one,
        // or get() throws.
        Staff busy = Collections.list(StaffDbManager.getAllStaff().elements()).stream()
                .filter(s -> {
                    try {
                        return StaffDbManager.getPendingAppointmentCount(s.getId()) > 0;
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                }).findFirst().get();
        select(busy);
        // The delete is refused with a message that is closed with OK.
        answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.deleteStaff"));
        // A fixed pause before checking that the member is still stored.
        Thread.sleep(500);
        assertNotNull(find(s -> s.getId().equals(busy.getId())));

        edit();
        // The switch is read once and kept, so the same component is checked after the refusal.
        FormBinarySwitch active = onEdt(() -> (FormBinarySwitch) field(
                first(frame, StaffAppSettingsInputPanel.class, p -> true), "activeSwitch"));
        // Turning the member inactive is refused with a message, armed here before the switch
        // change that raises it.
        answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        onEdt(() -> {
            active.setValueOffFireChange();
            return null;
        });
        // The refusal must put the switch back on.
        assertTrue(TestHome.waitUntil(() -> onEdt(active::isValueOn)));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static String unique(String prefix) {
        // The prefix followed by the first 8 characters of a random UUID, with no space between
        // them.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A staff member stored with two services of a training staff member and appointment access. */
    private static Staff storedStaff(String prefix, boolean staffScreenAccess) throws Exception {
        // Written straight through StaffDbManager, not the program's queue, so callers reload the
        // list afterwards.
        Staff staff = new Staff();
        staff.setId(UUID.randomUUID().toString());
        staff.setFirstName(unique(prefix));
        staff.setSecondName("Staff");
        staff.setDob(new Timestamp(0));
        staff.setSex((short) 2);
        staff.setSecurityPin((short) 2468);
        StaffDbManager.insertNewStaff(staff);
        // Borrows two services from the first stored member who has more than one. If no stored
        // member has two, find returns null and this line throws.
        List<Service> services = new ArrayList<>(find(s -> s.getCapabilities().size() > 1).getCapabilities());
        StaffDbManager.insertStaffCapabilities(staff.getId(), services.subList(0, 2));
        // Module 1 access is always granted; Staff-screen access follows the argument.
        ModuleStaff access = new ModuleStaff();
        access.setModuleAccess((short) 1, true);
        access.setModuleAccess(STAFF_MODULE, staffScreenAccess);
        StaffDbManager.insertStaffModuleAccess(staff.getId(), access);
        return staff;
    }

    /**
     * A fresh read of every member with their services and modules each call; null when none
     * matches.
     */
    private static StaffwthServicesModules find(Predicate<StaffwthServicesModules> match) throws Exception {
        return Collections.list(StaffDbManager.getStaffCapabilityModule().elements()).stream()
                .filter(match).findFirst().orElse(null);
    }

    private static StaffwthServicesModules waitForStaff(Predicate<StaffwthServicesModules> match) throws Exception {
        // After the wait it reads again, so the returned record is the latest matching one.
        assertTrue(TestHome.waitUntil(() -> find(match) != null));
        return find(match);
    }

    private static StaffNote waitForNote(Staff staff, Predicate<StaffNote> match) throws Exception {
        // One query serves both the wait and the final read.
        Callable<StaffNote> note = () -> Collections.list(StaffDbManager.getStaffNotes(staff.getId()).elements())
                .stream().filter(match).findFirst().orElse(null);
        assertTrue(TestHome.waitUntil(() -> note.call() != null));
        return note.call();
    }

    /** Selects the staff member's row in the list, as a click on it does. */
    private static void select(Staff staff) throws Exception {
        // Sets the selection on the row whose id matches; nothing happens if no row matches, and
        // the wait below then fails.
        onEdt(() -> {
            JList<?> list = staffList();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (((Staff) list.getModel().getElementAt(i)).getId().equals(staff.getId())) {
                    list.setSelectedIndex(i);
                }
            }
            return null;
        });
        // Selection counts as done only when the content panel has switched to the display screen.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> StaffContentPanel.getCurrentScreen()
                == StaffContentPanel.STAFF_DISPLAY_SCREEN)));
    }

    /** Opens the edit screen and waits for its display order list, whose load resets the form's changes. */
    private static void edit() throws Exception {
        press(JeylaStudio.getResourceBundle().getString("staff.button.editStaff"));
        // The display order combo being filled marks the end of the load that resets the form's
        // changes, so fields set after this are not overwritten.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> ((JComboBox<?>) field(
                first(frame, StaffAppSettingsInputPanel.class, p -> true), "displayOrderComboBox")).getItemCount() > 0)));
    }

    /** Picks the first category, waits for its services and moves the chooser on to them. */
    private static int openCategoryWithServices() throws Exception {
        // The chooser is fetched once and reused by the waits below.
        com.js.jeylastudio.ui.ServiceSlidingListChooser chooser = onEdt(() -> (com.js.jeylastudio.ui.ServiceSlidingListChooser)
                field(first(frame, StaffCapabilityInputPanel.class, p -> true), "serviceChooser"));
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> chooser.getCategoryModelSize() > 0)));
        onEdt(() -> {
            // Category 0 is always used, so the training database's first category must have
            // services.
            chooser.setSelectedCategoryIndex(0);
            return null;
        });
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> chooser.getServiceModelSize() > 0)));
        return onEdt(() -> {
            // The forward button, found by its name, moves the chooser from categories to that
            // category's services.
            first(chooser, AbstractButton.class, b -> "serviceForwardBtn".equals(b.getName())).doClick();
            return chooser.getServiceModelSize();
        });
    }

    /**
     * Drags a row of one list onto another with the real mouse, as a user does. Under Xvfb a
     * gesture now and then starts no drag at all (the drop then shows at once or never), so a
     * gesture that left the target list unchanged is made again, up to three times.
     */
    private static void drag(JList<?> from, int row, JList<?> to) throws Exception {
        // The target's size before the drag; any change counts as a successful drop.
        int before = onEdt(() -> to.getModel().getSize());
        for (int attempt = 0; attempt < 3; attempt++) {
            dragOnce(from, row, to);
            // Each attempt polls 20 times at 100 ms, about 2 seconds. After three failed attempts
            // it returns without error and the caller's wait fails instead.
            for (int wait = 0; wait < 20; wait++) {
                if (onEdt(() -> to.getModel().getSize()) != before) {
                    return;
                }
                Thread.sleep(100);
            }
        }
    }

    private static void dragOnce(JList<?> from, int row, JList<?> to) throws Exception {
        // A new Robot per attempt, with 20 ms between its events.
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        // Middle of the row's cell in screen coordinates: the list's screen position plus the cell
        // offset plus half the cell size.
        Point start = onEdt(() -> {
            Rectangle cell = from.getCellBounds(row, row);
            return new Point(from.getLocationOnScreen().x + cell.x + cell.width / 2,
                    from.getLocationOnScreen().y + cell.y + cell.height / 2);
        });
        // Horizontally centred, 5 pixels above the bottom edge of the target list.
        Point end = onEdt(() -> new Point(to.getLocationOnScreen().x + to.getWidth() / 2,
                to.getLocationOnScreen().y + to.getHeight() - 5));
        robot.mouseMove(start.x, start.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // A first click selects the row.
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Past the double-click interval, so the press starts a drag rather than a second click.
        robot.delay(1000);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Two short moves of 5 and 10 pixels while the button is held begin the drag gesture
        // before the long move.
        robot.mouseMove(start.x + 5, start.y);
        robot.mouseMove(start.x + 10, start.y);
        // 20 steps of 100 ms. Step i lands at i/20 of the way; for example, step 10 is halfway.
        // The difference is multiplied before dividing, so small distances are not truncated to
        // zero, and step 20 lands exactly on the end point.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(start.x + (end.x - start.x) * i / 20, start.y + (end.y - start.y) * i / 20);
            robot.delay(100);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits until the events are processed before the caller checks the target.
        robot.waitForIdle();
    }

    /**
     * Items are cast to Staff and compared by id; -1 when none matches.
     */
    private static int comboIndex(JComboBox<?> combo, Staff staff) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (((Staff) combo.getItemAt(i)).getId().equals(staff.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the list holds the element, staff compared by id. */
    private static boolean listContains(JList<?> list, Object element) {
        for (int i = 0; i < list.getModel().getSize(); i++) {
            Object item = list.getModel().getElementAt(i);
            // Staff are compared by id, since a freshly read record is a different object. Other
            // elements use equals.
            if (element instanceof Staff ? ((Staff) item).getId().equals(((Staff) element).getId()) : item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    private static JList<?> staffList() {
        // The staff list is told apart by its cell renderer, not by a name.
        return first(frame, JList.class, l -> l.getCellRenderer() instanceof StaffListCellRenderer);
    }

    private static JList<?> capabilityList() {
        // Found by the name the capability panel gives it, whether or not it is showing.
        return first(frame, JList.class, l -> StaffCapabilityInputPanel.CAPABILITY_LIST_NAME.equals(l.getName()));
    }

    private static JList<?> serviceList() {
        // Only a showing list with this name matches, so it is null until its tab is shown.
        return first(frame, JList.class, l -> "serviceList".equals(l.getName()) && l.isShowing());
    }

    /** The PIN panel of the showing access dialog, or null. */
    private static AccessPinPanel pinPanel() {
        // Scans every window and skips those that are not showing, so a closed dialog is not
        // found.
        for (Window window : Window.getWindows()) {
            AccessPinPanel panel = window.isShowing() ? first(window, AccessPinPanel.class, p -> true) : null;
            if (panel != null) {
                return panel;
            }
        }
        return null;
    }

    private static JTextComponent text(Object owner, String name) throws Exception {
        // The named field is read from the owner and cast to a text component.
        return (JTextComponent) field(owner, name);
    }
}
