/*
 * Drives the real Swing screens from JUnit tests. It builds a MainFrame on the event thread and
 * installs it in JeylaStudio's private mainFrame field, then finds and clicks buttons by walking
 * the component tree. Modal dialogs are answered from daemon helper threads, because a modal
 * dialog blocks the event-thread call that opened it. Each answer is a future kept in the shared
 * ANSWERS list; afterEach waits on each one, rethrows the first failure, then clears the list and
 * disposes any dialogs still showing. onEdt is the bridge used throughout: it runs a task with
 * invokeAndWait and hands its value or exception back to the test thread.
 */
package com.js.jeylastudio;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.ui.main.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Test support for the screens: the real main frame, buttons pressed on the event thread and
 * modal dialogs answered from a helper thread. As an extension (@ExtendWith(TestUi.class)) it
 * checks after each test that every dialog it was told to answer came, and closes any dialog
 * left showing, so that no test can leave the next one at a modal dialog.
 */
public final class TestUi implements AfterEachCallback {

    /**
     * Holds every future made since the last afterEach; copy-on-write lets afterEach iterate while
     * another thread calls answerNextDialog.
     */
    private static final List<CompletableFuture<Boolean>> ANSWERS = new CopyOnWriteArrayList<>();

    /** Opens the training or production database and its settings, then a main frame, as at start-up. */
    public static MainFrame openMainFrame(boolean training) throws Exception {
        TestHome.open(training);
        // Called after TestHome.open, so it runs against the database just selected.
        JeylaStudio.loadAppStaticValues(true);
        return openMainFrame();
    }

    /** Opens a main frame and makes it the program's, as JeylaStudio.main does. */
    public static MainFrame openMainFrame() throws Exception {
        return onEdt(() -> {
            // Built on the event thread, as Swing components must be, and given the program's
            // queue, so the frame's messages go where the program's own do.
            MainFrame frame = new MainFrame(JeylaStudio.getTmq());
            // Installed before setFrameLoaded, so anything that reads JeylaStudio.getMainFrame
            // during that call already sees this frame.
            setMainFrame(frame);
            frame.setFrameLoaded();
            return frame;
        });
    }

    /** Disposes the program's main frame, so the program has none again. */
    public static void closeMainFrame() throws Exception {
        onEdt(() -> {
            if (JeylaStudio.getMainFrame() != null) {
                JeylaStudio.getMainFrame().dispose();
            }
            // Cleared even when no frame was set, so the program is left with no main frame either
            // way.
            setMainFrame(null);
            return null;
        });
    }

    private static void setMainFrame(MainFrame frame) throws Exception {
        // Writes JeylaStudio's private static field by reflection; passing null clears it.
        Field field = JeylaStudio.class.getDeclaredField("mainFrame");
        field.setAccessible(true);
        field.set(null, frame);
    }

    /** The report folders and the FOP font set-up that JeylaStudio.main makes before the screens run. */
    public static void loadFonts() throws Exception {
        File studio = new File(System.getProperty("user.home"), ".jeylastudio");
        // Made first so loadFontFiles finds its folders under a fresh temporary home; mkdirs does
        // nothing if they already exist.
        new File(studio, "reports/pdf").mkdirs();
        new File(studio, "fonts").mkdirs();
        // loadFontFiles is private and static, so it is invoked reflectively with a null target.
        java.lang.reflect.Method fonts = JeylaStudio.class.getDeclaredMethod("loadFontFiles");
        fonts.setAccessible(true);
        fonts.invoke(null);
    }

    public static String text(String key) {
        return JeylaStudio.getResourceBundle().getString(key);
    }

    /** Presses the showing, enabled button of the main frame with this text. */
    public static void press(String label) throws Exception {
        // Matches the exact button text; use pressWhere for any other kind of match.
        pressWhere(label, b -> label.equals(b.getText()));
    }

    /** Presses the showing, enabled button of the main frame that matches, then lets the queued handlers run. */
    public static void pressWhere(String what, Predicate<AbstractButton> match) throws Exception {
        onEdt(() -> {
            // Searches the whole main frame depth first and takes the first match, passing over
            // buttons that are hidden, for example on another card, or disabled.
            AbstractButton button = first(JeylaStudio.getMainFrame(), AbstractButton.class,
                    b -> match.test(b) && b.isShowing() && b.isEnabled());
            assertNotNull(button, "no button " + what);
            button.doClick();
            return null;
        });
        // Two empty round trips through the event queue let events queued by the click, and the
        // events those queue in turn, run before the test goes on; anything queued more than two
        // levels deep may still be pending.
        onEdt(() -> null);
        onEdt(() -> null);
    }

    /**
     * Answers the next modal dialog with the button of this text, from a helper thread; the future
     * is true once it was pressed. If no such button shows within ten seconds, the showing dialogs
     * are closed, so that nothing waits on them, and the future fails naming the buttons there were.
     */
    public static CompletableFuture<Boolean> answerNextDialog(String label) {
        CompletableFuture<Boolean> answer = new CompletableFuture<>();
        // Recorded before the helper starts, so afterEach waits on it even if the test never does.
        ANSWERS.add(answer);
        Thread thread = new Thread(() -> {
            try {
                if (TestHome.waitUntil(() -> dialogButton(label) != null)) {
                    // The button is looked up again on the event thread when the click runs; the
                    // future completes as soon as the click is queued, before it has run.
                    SwingUtilities.invokeLater(() -> dialogButton(label).doClick());
                    answer.complete(true);
                } else {
                    // The dialogs are disposed so that a test blocked in a modal call can return,
                    // and the message lists every button seen, for example no dialog button "Yes";
                    // dialog buttons shown: [OK, Cancel].
                    answer.completeExceptionally(new AssertionError("no dialog button \"" + label + "\"; "
                            + closeDialogs()));
                }
            } catch (Exception ex) {
                answer.completeExceptionally(ex);
            }
        });
        thread.setDaemon(true);
        thread.start();
        return answer;
    }

    /** The button of this text in a showing dialog, or null. */
    public static AbstractButton dialogButton(String label) {
        for (Window window : Window.getWindows()) {
            // Only showing JDialogs count, since getWindows also returns hidden windows and
            // disposed windows that are still referenced.
            if (window instanceof JDialog && window.isShowing()) {
                AbstractButton button = first(window, AbstractButton.class, b -> label.equals(b.getText()));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /** Closes the showing dialogs and tells which buttons they had. */
    private static String closeDialogs() throws Exception {
        List<String> buttons = new ArrayList<>();
        // Up to three passes, because closing one dialog can let the code behind it open another;
        // the first pass that finds none showing ends the loop.
        for (int round = 0; round < 3; round++) {
            List<Window> showing = new ArrayList<>();
            // Window state and button texts are read on the event thread; buttons gathers texts
            // from every pass, so one text can appear more than once.
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        showing.add(window);
                        all(window, AbstractButton.class).forEach(b -> buttons.add(b.getText()));
                    }
                }
            });
            if (showing.isEmpty()) {
                break;
            }
            // Disposal is queued with invokeLater and then flushed by an empty invokeAndWait, so
            // the next pass sees its result.
            showing.forEach(window -> SwingUtilities.invokeLater(window::dispose));
            SwingUtilities.invokeAndWait(() -> { });
        }
        return "dialog buttons shown: " + buttons;
    }

    @Override
    public void afterEach(ExtensionContext context) throws Exception {
        try {
            for (CompletableFuture<Boolean> answer : ANSWERS) {
                // Each future gets fifteen seconds, which is longer than the helper's ten-second
                // search, so a timeout here means the helper itself stalled.
                answer.get(15, TimeUnit.SECONDS);
            }
        } catch (ExecutionException failed) {
            // The helper's AssertionError is unwrapped so the test report shows its message
            // directly; any other cause is rethrown still wrapped.
            if (failed.getCause() instanceof AssertionError) {
                throw (AssertionError) failed.getCause();
            }
            throw failed;
        } finally {
            // Runs even when a wait failed, so the next test starts with no pending answers and no
            // dialogs showing.
            ANSWERS.clear();
            closeDialogs();
        }
    }

    /** Polls until the call returns a value, for up to ten seconds, and returns it. */
    public static <T> T waitFor(Callable<T> find) throws Exception {
        // A list carries the value out of the lambda, because captured locals must be effectively
        // final; assertTrue fails after ten seconds of nulls, so found.get(0) always has an
        // element when it is reached.
        List<T> found = new ArrayList<>();
        assertTrue(TestHome.waitUntil(() -> {
            T value = find.call();
            if (value != null) {
                found.add(value);
            }
            return value != null;
        }));
        return found.get(0);
    }

    /** The value of a field of the owner, declared in its class or a superclass. */
    public static Object field(Object owner, String name) throws Exception {
        // Walks from the runtime class upward, and the first class that declares the name wins, so
        // a subclass field hides a superclass field with the same name.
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

    /** The showing components under root of this type, depth first. */
    public static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            // Only showing matches are kept, but every child container is searched, hidden ones
            // included.
            if (type.isInstance(child) && child.isShowing()) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /** The first component under root, depth first, of this type that matches, or null. */
    public static <T> T first(Container root, Class<T> type, Predicate<T> match) {
        for (Component child : root.getComponents()) {
            // Unlike all, this leaves visibility to the predicate, and a matching container is
            // returned before its children are searched.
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

    /** Runs the task on the event thread and returns its result, or throws its exception. */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        List<T> result = new ArrayList<>();
        List<Exception> failure = new ArrayList<>();
        // invokeAndWait blocks until the task has run, and it throws an Error if called from the
        // event thread itself.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.add(task.call());
            } catch (Exception ex) {
                // Only Exceptions are caught here; an Error from the task reaches invokeAndWait
                // and comes back wrapped in InvocationTargetException.
                failure.add(ex);
            }
        });
        if (!failure.isEmpty()) {
            throw failure.get(0);
        }
        // A task that returns null still adds one element, so get(0) returns that null.
        return result.get(0);
    }
}
