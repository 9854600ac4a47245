/*
 * Walks the main frame through module ids 0 to 9 and back to 0 on the training data, and checks
 * after each one which panel sits in the center of the content pane. Exceptions thrown on any
 * thread are collected through the default uncaught exception handler during the walk. The test
 * fails if any was raised, even when every screen appeared. The previous handler is restored and
 * the frame closed in finally, so a failure does not leave either for later tests.
 */
package com.js.jeylastudio.ui.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.TestUi;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.client.ClientPanel;
import com.js.jeylastudio.ui.report.ReportPanel;
import com.js.jeylastudio.ui.roster.RosterPanel;
import com.js.jeylastudio.ui.sale.SalePanel;
import com.js.jeylastudio.ui.services.ServicesPanel;
import com.js.jeylastudio.ui.settings.SettingsPanel;
import com.js.jeylastudio.ui.staff.StaffPanel;
import com.js.jeylastudio.ui.stock.StockPanel;
import com.js.jeylastudio.ui.welcome.WelcomePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The main window opens each of the nine screens, and the welcome screen again, by the module ids
 * that the welcome icons and the header shortcuts hand to MainFrame.loadModule, with no exception
 * on the event thread.
 */
class MainWindowTest {

    @Test
    void eachScreenOpensFromTheMainWindow() throws Exception {
        TestHome.open(true);
        // Static program values are loaded before the frame opens, because the screens read them
        // while loading.
        JeylaStudio.loadAppStaticValues(false);
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before the frame opens, so errors raised during opening are also caught. The
        // list is copy-on-write because the handler may add from other threads while the test
        // thread reads it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(e));
        // A one-element array lets the lambdas run on the event thread reach a frame assigned
        // inside the try.
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = TestUi.openMainFrame();
            Class<?>[] screens = {WelcomePanel.class, AppointmentPanel.class, SalePanel.class, ClientPanel.class,
                StaffPanel.class, ServicesPanel.class, ReportPanel.class, SettingsPanel.class, StockPanel.class,
                RosterPanel.class, WelcomePanel.class};
            // Matches screens position by position. Id 0 comes again at the end to check that the
            // welcome screen can be reloaded after the others.
            short[] ids = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
            for (int i = 0; i < ids.length; i++) {
                final short id = ids[i];
                SwingUtilities.invokeAndWait(() -> frame[0].loadModule(id));
                Thread.sleep(700); // the screens' own readers finish on the event thread
                Component[] shown = new Component[1];
                // The shown screen is the component in the CENTER position of the content pane's
                // BorderLayout, read on the event thread.
                SwingUtilities.invokeAndWait(() -> shown[0] = ((BorderLayout) frame[0].getContentPane().getLayout())
                        .getLayoutComponent(BorderLayout.CENTER));
                assertEquals(screens[i], shown[0].getClass(), "module " + id);
            }
            // Checked only after all screens, so one run reports every exception together.
            assertTrue(failures.isEmpty(), () -> "exceptions: " + failures);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            TestUi.closeMainFrame();
        }
    }
}
