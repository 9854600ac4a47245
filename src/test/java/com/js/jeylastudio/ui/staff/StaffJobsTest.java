package com.js.jeylastudio.ui.staff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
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
import com.js.jeylastudio.ui.main.MainFrame;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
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
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the Staff screen, done as a user does them: the real main frame loads the Staff
 * module, buttons are pressed and fields filled on the event thread, the screen's messages go
 * through the program's queue and Scheduler, and the result is read back through StaffDbManager,
 * the reader behind the screen.
 */
class StaffJobsTest {

    private static final short STAFF_MODULE = 4;
    private static MainFrame frame;

    @BeforeAll
    static void startMainFrame() throws Exception {
        TestHome.open(true);
        JeylaStudio.loadAppStaticValues(true);
        onEdt(() -> {
            frame = new MainFrame(JeylaStudio.getTmq());
            Field field = JeylaStudio.class.getDeclaredField("mainFrame");
            field.setAccessible(true);
            field.set(null, frame);
            frame.setFrameLoaded();
            return null;
        });
    }

    /** Opens the training database and reloads the Staff module, so its list is read anew. */
    @BeforeEach
    void openStaff() throws Exception {
        TestHome.open(true);
        JeylaStudio.getModulePin().put(STAFF_MODULE, false);
        onEdt(() -> {
            StaffContentPanel.setChangedDataExists(false);
            frame.loadModule((short) 0);
            frame.loadModule(STAFF_MODULE);
            return null;
        });
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> staffList().getModel().getSize()
                == StaffDbManager.getAllStaff().size())));
    }

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    void addStaffMemberWithServicesAndScreenAccessFromTheScreen() throws Exception {
        String first = unique("Add");
        press(JeylaStudio.getResourceBundle().getString("staffPanel.controlButton.addNew"));
        int services = onEdt(() -> {
            StaffInfoInputPanel info = first(frame, StaffInfoInputPanel.class, p -> true);
            text(info, "firstNameText").setText(first);
            text(info, "lastNameText").setText("Screen");
            ((FormDateInput) field(info, "dobChooser")).setSelectedDate(new Date(0));
            ((FormComboBox) field(info, "sexComboBox")).setSelectedIndex(2);
            StaffAppSettingsInputPanel settings = first(frame, StaffAppSettingsInputPanel.class, p -> true);
            ((FormPinInput) field(settings, "pinInput")).setPin("4321");
            ((FormComboBox) field(settings, "bandComboBox")).setSelectedIndex(1);
            ((FormBinarySwitch) field(first(frame, StaffScreenAccessInputPanel.class, p -> true), "saleSwitch"))
                    .setValueOffFireChange();
            return openCategoryWithServices();
        });
        press(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityInsertAllBtnCaption"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveNewStaffMember"));

        StaffwthServicesModules stored = waitForStaff(s -> s.getFirstName().equals(first));
        assertEquals("Screen", stored.getSecondName());
        assertEquals(4321, stored.getSecurityPin());
        assertEquals(services, stored.getCapabilities().size());
        assertFalse(stored.getModuleAccess().getModuleAccess((short) 2));
        assertTrue(stored.getModuleAccess().getModuleAccess((short) 1));
    }

    @Test
    void editStaffMemberDetailsServicesAndScreenAccessFromTheScreen() throws Exception {
        Staff staff = storedStaff("Edit", true);
        reload();
        select(staff);
        press(JeylaStudio.getResourceBundle().getString("staff.button.editStaff"));
        onEdt(() -> {
            text(first(frame, StaffInfoInputPanel.class, p -> true), "mobileText").setText("0400 111 222");
            ((FormBinarySwitch) field(first(frame, StaffScreenAccessInputPanel.class, p -> true), "reportSwitch"))
                    .setValueOnFireChange();
            capabilityList().setSelectedIndex(0);
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityRemoveBtnCaption"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveEditStaffMember"));

        StaffwthServicesModules stored = waitForStaff(s -> s.getId().equals(staff.getId())
                && s.getMobilePhone().equals("0400 111 222"));
        assertEquals(1, stored.getCapabilities().size());
        assertTrue(stored.getModuleAccess().getModuleAccess((short) 6));
        assertTrue(stored.getModuleAccess().getModuleAccess((short) 4));
        assertEquals(staff.getSecurityPin(), stored.getSecurityPin());
    }

    @Test
    void serviceDraggedFromTheChooserBecomesACapability() throws Exception {
        Staff staff = storedStaff("Drag", false);
        reload();
        select(staff);
        press(JeylaStudio.getResourceBundle().getString("staff.button.editStaff"));
        onEdt(() -> {
            first(frame, JTabbedPane.class, Component::isShowing).setSelectedIndex(2);
            return openCategoryWithServices();
        });
        Service dragged = onEdt(() -> (Service) serviceList().getModel().getElementAt(0));
        // The chooser slides the service list into view before it can be dragged from.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> serviceList().getVisibleRect().width
                == serviceList().getWidth())));
        drag(serviceList(), 0, capabilityList());

        assertTrue(TestHome.waitUntil(() -> onEdt(() -> listContains(capabilityList(), dragged))));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveEditStaffMember"));
        waitForStaff(s -> s.getId().equals(staff.getId()) && s.getCapabilities().contains(dragged));
    }

    @Test
    void deleteStaffMemberAfterConfirming() throws Exception {
        Staff staff = storedStaff("Delete", false);
        reload();
        select(staff);
        answerNextDialog(JeylaStudio.getResourceBundle().getString("staff.confirmDelete.btn2"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.deleteStaff"));

        assertTrue(TestHome.waitUntil(() -> find(s -> s.getId().equals(staff.getId())) == null));
        assertFalse(onEdt(() -> listContains(staffList(), staff)));
    }

    @Test
    void staffNotesAreAddedEditedAndDeletedFromTheScreen() throws Exception {
        Staff staff = storedStaff("Notes", false);
        reload();
        select(staff);
        onEdt(() -> {
            first(frame, JTabbedPane.class, Component::isShowing).setSelectedIndex(4);
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("staff.button.addNote"));
        // A note without a subject is refused.
        answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveAddNote"));
        Thread.sleep(300);
        assertTrue(StaffDbManager.getStaffNotes(staff.getId()).isEmpty());

        onEdt(() -> {
            StaffNoteInputPanel input = first(frame, StaffNoteInputPanel.class, p -> true);
            text(input, "subjectText").setText("Uniform");
            text(input, "noteContent").setText("Size M");
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveAddNote"));
        StaffNote added = waitForNote(staff, n -> n.getSubject().equals("Uniform"));
        assertEquals("Size M", added.getContent());
        assertNotNull(added.getCreation());

        press(JeylaStudio.getResourceBundle().getString("staff.button.editNote"));
        onEdt(() -> {
            text(first(frame, StaffNoteInputPanel.class, p -> true), "noteContent").setText("Size L");
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveEditNote"));
        waitForNote(staff, n -> n.getContent().equals("Size L"));

        answerNextDialog(JeylaStudio.getResourceBundle().getString("staff.button.deleteNote2"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.deleteNote"));
        assertTrue(TestHome.waitUntil(() -> StaffDbManager.getStaffNotes(staff.getId()).isEmpty()));
    }

    @Test
    void protectedStaffScreenOpensOnlyForTheRightPinOfStaffWithAccess() throws Exception {
        Staff allowed = storedStaff("Pin", true);
        Staff refused = storedStaff("NoPin", false);
        JeylaStudio.getModulePin().put(STAFF_MODULE, true);
        try {
            onEdt(() -> {
                frame.loadModule((short) 0);
                frame.loadModule(STAFF_MODULE);
                return null;
            });
            assertTrue(TestHome.waitUntil(() -> onEdt(() -> pinCombo() != null && pinCombo().getItemCount() > 0)));
            onEdt(() -> {
                JComboBox<?> combo = pinCombo();
                assertFalse(comboHas(combo, refused));
                for (int i = 0; i < combo.getItemCount(); i++) {
                    if (((Staff) combo.getItemAt(i)).getId().equals(allowed.getId())) {
                        combo.setSelectedIndex(i);
                    }
                }
                pinField().setText("0000");
                pressIn(pinDialog(), JeylaStudio.getResourceBundle().getString("pinDialog.footer.submitBtn"));
                assertNull(field(frame, "staff"));
                pinField().setText(String.valueOf(allowed.getSecurityPin()));
                pressIn(pinDialog(), JeylaStudio.getResourceBundle().getString("pinDialog.footer.submitBtn"));
                return null;
            });
            assertTrue(TestHome.waitUntil(() -> onEdt(() -> field(frame, "staff") != null)));
        } finally {
            JeylaStudio.getModulePin().put(STAFF_MODULE, false);
        }
    }

    // ---- rules the jobs rest on -------------------------------------------------------------

    @Test
    void requiredFieldsAndPinAreCheckedBeforeANewStaffMemberIsSaved() throws Exception {
        int before = StaffDbManager.getAllStaff().size();
        press(JeylaStudio.getResourceBundle().getString("staffPanel.controlButton.addNew"));
        answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.saveNewStaffMember"));
        Thread.sleep(300);
        assertEquals(before, StaffDbManager.getAllStaff().size());

        onEdt(() -> {
            StaffInfoInputPanel info = first(frame, StaffInfoInputPanel.class, p -> true);
            StaffAppSettingsInputPanel settings = first(frame, StaffAppSettingsInputPanel.class, p -> true);
            StringBuffer errors = new StringBuffer();
            info.validatePanelFields(errors);
            assertFalse(errors.toString().isEmpty());

            text(info, "firstNameText").setText("Given");
            text(info, "lastNameText").setText("Family");
            ((FormDateInput) field(info, "dobChooser")).setSelectedDate(new Date(0));
            ((FormComboBox) field(info, "sexComboBox")).setSelectedIndex(1);
            ((FormComboBox) field(settings, "bandComboBox")).setSelectedIndex(2);
            errors.setLength(0);
            info.validatePanelFields(errors);
            assertEquals("", errors.toString());
            // The PIN is still empty.
            settings.validatePanelFields(errors);
            assertFalse(errors.toString().isEmpty());

            FormPinInput pin = (FormPinInput) field(settings, "pinInput");
            pin.setPin("12");
            assertFalse(settings.getPinValidated());
            pin.setPin("12a4");
            assertFalse(settings.getPinValidated());
            pin.setPin("0042");
            assertTrue(settings.getPinValidated());

            text(info, "emailText").setText("not-an-address");
            assertFalse(info.validateEmailAddress());
            return null;
        });
    }

    @Test
    void staffWithPendingAppointmentsIsNeitherDeletedNorMadeInactive() throws Exception {
        Staff busy = Collections.list(StaffDbManager.getAllStaff().elements()).stream()
                .filter(s -> {
                    try {
                        return StaffDbManager.getPendingAppointmentCount(s.getId()) > 0;
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                }).findFirst().get();
        select(busy);
        answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        press(JeylaStudio.getResourceBundle().getString("staff.button.deleteStaff"));
        Thread.sleep(500);
        assertNotNull(find(s -> s.getId().equals(busy.getId())));

        press(JeylaStudio.getResourceBundle().getString("staff.button.editStaff"));
        FormBinarySwitch active = onEdt(() -> (FormBinarySwitch) field(
                first(frame, StaffAppSettingsInputPanel.class, p -> true), "activeSwitch"));
        answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        onEdt(() -> {
            active.setValueOffFireChange();
            return null;
        });
        assertTrue(TestHome.waitUntil(() -> onEdt(active::isValueOn)));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A staff member stored with two services of a training staff member and appointment access. */
    private static Staff storedStaff(String prefix, boolean staffScreenAccess) throws Exception {
        Staff staff = new Staff();
        staff.setId(UUID.randomUUID().toString());
        staff.setFirstName(unique(prefix));
        staff.setSecondName("Staff");
        staff.setDob(new Timestamp(0));
        staff.setSex((short) 2);
        staff.setSecurityPin((short) 2468);
        StaffDbManager.insertNewStaff(staff);
        List<Service> services = new ArrayList<>(find(s -> s.getCapabilities().size() > 1).getCapabilities());
        StaffDbManager.insertStaffCapabilities(staff.getId(), services.subList(0, 2));
        ModuleStaff access = new ModuleStaff();
        access.setModuleAccess((short) 1, true);
        access.setModuleAccess(STAFF_MODULE, staffScreenAccess);
        StaffDbManager.insertStaffModuleAccess(staff.getId(), access);
        return staff;
    }

    private static StaffwthServicesModules find(Predicate<StaffwthServicesModules> match) throws Exception {
        return Collections.list(StaffDbManager.getStaffCapabilityModule().elements()).stream()
                .filter(match).findFirst().orElse(null);
    }

    private static StaffwthServicesModules waitForStaff(Predicate<StaffwthServicesModules> match) throws Exception {
        assertTrue(TestHome.waitUntil(() -> find(match) != null));
        return find(match);
    }

    private static StaffNote waitForNote(Staff staff, Predicate<StaffNote> match) throws Exception {
        Callable<StaffNote> note = () -> Collections.list(StaffDbManager.getStaffNotes(staff.getId()).elements())
                .stream().filter(match).findFirst().orElse(null);
        assertTrue(TestHome.waitUntil(() -> note.call() != null));
        return note.call();
    }

    private void reload() throws Exception {
        openStaff();
    }

    /** Selects the staff member's row in the list, as a click on it does. */
    private static void select(Staff staff) throws Exception {
        onEdt(() -> {
            JList<?> list = staffList();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (((Staff) list.getModel().getElementAt(i)).getId().equals(staff.getId())) {
                    list.setSelectedIndex(i);
                }
            }
            return null;
        });
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> StaffContentPanel.getCurrentScreen()
                == StaffContentPanel.STAFF_DISPLAY_SCREEN)));
    }

    /** Picks the first category that has services and moves the chooser on to its services. */
    private static int openCategoryWithServices() throws Exception {
        StaffCapabilityInputPanel panel = first(frame, StaffCapabilityInputPanel.class, p -> true);
        com.js.jeylastudio.ui.ServiceSlidingListChooser chooser =
                (com.js.jeylastudio.ui.ServiceSlidingListChooser) field(panel, "serviceChooser");
        for (int i = 0; i < chooser.getCategoryModelSize() && chooser.getServiceModelSize() == 0; i++) {
            chooser.setSelectedCategoryIndex(i);
        }
        first(chooser, AbstractButton.class, b -> "serviceForwardBtn".equals(b.getName())).doClick();
        return chooser.getServiceModelSize();
    }

    /** Drags a row of one list onto another with the real mouse, as a user does. */
    private static void drag(JList<?> from, int row, JList<?> to) throws Exception {
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        Point offset = pointerOffset(robot, from);
        Point start = onEdt(() -> {
            Rectangle cell = from.getCellBounds(row, row);
            Point p = new Point(cell.x + cell.width / 2, cell.y + cell.height / 2);
            SwingUtilities.convertPointToScreen(p, from);
            return p;
        });
        Point end = onEdt(() -> {
            Point p = new Point(to.getWidth() / 2, to.getHeight() - 5);
            SwingUtilities.convertPointToScreen(p, to);
            return p;
        });
        start.translate(offset.x, offset.y);
        end.translate(offset.x, offset.y);
        System.err.println("DEBUG offset=" + offset + " start=" + start + " end=" + end);
        robot.mouseMove(start.x, start.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 30; i++) {
            robot.mouseMove(start.x + (end.x - start.x) * i / 30, start.y + (end.y - start.y) * i / 30);
        }
        robot.delay(300);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    /** Where the pointer really lands against where Swing places the component, without a window manager. */
    private static Point pointerOffset(Robot robot, Component target) throws Exception {
        Point centre = onEdt(() -> {
            Point p = new Point(target.getWidth() / 2, target.getHeight() / 2);
            SwingUtilities.convertPointToScreen(p, target);
            return p;
        });
        List<MouseEvent> seen = Collections.synchronizedList(new ArrayList<>());
        AWTEventListener listener = e -> seen.add((MouseEvent) e);
        Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_MOTION_EVENT_MASK);
        try {
            robot.mouseMove(centre.x, centre.y - 1);
            robot.mouseMove(centre.x, centre.y);
            assertTrue(TestHome.waitUntil(() -> !seen.isEmpty()));
            robot.waitForIdle();
            MouseEvent last = seen.get(seen.size() - 1);
            Point believed = onEdt(() -> {
                Point p = last.getPoint();
                SwingUtilities.convertPointToScreen(p, last.getComponent());
                return p;
            });
            return new Point(centre.x - believed.x, centre.y - believed.y);
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
        }
    }

    private static boolean listContains(JList<?> list, Object element) {
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (list.getModel().getElementAt(i) instanceof Staff && element instanceof Staff
                    ? ((Staff) list.getModel().getElementAt(i)).getId().equals(((Staff) element).getId())
                    : list.getModel().getElementAt(i).equals(element)) {
                return true;
            }
        }
        return false;
    }

    private static boolean comboHas(JComboBox<?> combo, Staff staff) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (((Staff) combo.getItemAt(i)).getId().equals(staff.getId())) {
                return true;
            }
        }
        return false;
    }

    private static JList<?> staffList() {
        return first(frame, JList.class, l -> l.getCellRenderer() instanceof StaffListCellRenderer);
    }

    private static JList<?> capabilityList() {
        return first(frame, JList.class, l -> StaffCapabilityInputPanel.CAPABILITY_LIST_NAME.equals(l.getName()));
    }

    private static JList<?> serviceList() {
        return first(frame, JList.class, l -> "serviceList".equals(l.getName()) && l.isShowing());
    }

    private static JDialog pinDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()
                    && first(window, com.js.jeylastudio.ui.main.AccessPinPanel.class, p -> true) != null) {
                return (JDialog) window;
            }
        }
        return null;
    }

    private static JComboBox<?> pinCombo() throws Exception {
        JDialog dialog = pinDialog();
        return dialog == null ? null : (JComboBox<?>) field(
                first(dialog, com.js.jeylastudio.ui.main.AccessPinPanel.class, p -> true), "staffCombo");
    }

    private static JPasswordField pinField() throws Exception {
        return (JPasswordField) field(first(pinDialog(), com.js.jeylastudio.ui.main.AccessPinPanel.class, p -> true),
                "passwdField");
    }

    private static void pressIn(Container root, String label) {
        first(root, AbstractButton.class, b -> label.equals(b.getText()) && b.isShowing()).doClick();
    }

    /** Presses the showing, enabled button with this text, then lets the queued handlers run. */
    private static void press(String label) throws Exception {
        onEdt(() -> {
            first(frame, AbstractButton.class, b -> label.equals(b.getText()) && b.isShowing() && b.isEnabled()).doClick();
            return null;
        });
        onEdt(() -> null);
        onEdt(() -> null);
    }

    /** Answers the next modal dialog with the button of this text, from a helper thread. */
    private static void answerNextDialog(String label) {
        Thread answer = new Thread(() -> {
            try {
                TestHome.waitUntil(() -> dialogButton(label) != null);
                SwingUtilities.invokeLater(() -> dialogButton(label).doClick());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        answer.setDaemon(true);
        answer.start();
    }

    private static AbstractButton dialogButton(String label) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                AbstractButton button = first(window, AbstractButton.class, b -> label.equals(b.getText()));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    private static JTextComponent text(Object owner, String name) throws Exception {
        return (JTextComponent) field(owner, name);
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException notHere) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static <T> T first(Container root, Class<T> type, Predicate<T> match) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = first((Container) child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T onEdt(Callable<T> task) throws Exception {
        List<T> result = new ArrayList<>();
        List<Exception> failure = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.add(task.call());
            } catch (Exception ex) {
                failure.add(ex);
            }
        });
        if (!failure.isEmpty()) {
            throw failure.get(0);
        }
        return result.get(0);
    }
}
