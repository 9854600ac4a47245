/*
 * Sets up a panel that launches the CSV report of pending appointments that need reminders. It
 * limits both date inputs to a lower bound of the current time. The description pattern is filled
 * from two resource strings. On a click, the listener validates the parameters, shows the wait
 * glass pane and starts a PendingApptRemindersSw with the start date, end date and file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.PendingApptRemindersSw;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.time.LocalDateTime;

/**
 * Panel allowing for generation of report that lists pending appointments that need reminders sent.
 *
 */
public class PendingApptRemindersPanel extends ReportLaunchPanel {

    // Constructor ----------------------------------------------------------------------------
    /**
     * Create the panel that initialises the generation of pending appointments reminders reports.
     */
    public PendingApptRemindersPanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString(
                "report.tree.report.pendingApptReminders"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        // MessageFormat fills the description's {0} with the "utilise" string and {1} with the
        // appointment screen name. Unlike the low stock panel, neither value is stripped of colons
        // or lowercased.
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                "report.description.pendingApptReminders"), JeylaStudio.getResourceBundle()
                        .getString("studiojey.utilise"), JeylaStudio.getResourceBundle().getString(
                                "studiojey.screen.appointment")));
        installStartDate(null);
        // The bound is set right after installStartDate(null), through the component it returns.
        // LocalDateTime.now() is evaluated once here, so the bound stays at the moment the panel
        // was built, however long the panel stays open.
        getStartDateComponent().setLowerBound(JsDateUtil.getDate(LocalDateTime.now()));
        installEndDate(null);
        // The end date gets its own call to now(), so its bound can be a few moments later than
        // the start date's bound.
        getEndDateComponent().setLowerBound(JsDateUtil.getDate(LocalDateTime.now()));
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    // --> ActionListener  ----------------------------------------------------------------------------
    /**
     * Listener for the generate CSV report button.
     */
    private class GenerateReportBtnActionListener implements ActionListener {

        // Constructor ----------------------------------------------------------------------------
        /**
         * Create new listener.
         */
        private GenerateReportBtnActionListener() {
            super();
        }

        // ActionListener -------------------------------------------------------------------------
        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate pending appointment reminders report btn selected.");
            // The report is launched only when validateParams returns true. The wait message is
            // shown before the PendingApptRemindersSw is started with execute().
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString(
                                "studiojey.glassPane.generateReportWaitMessage"));
                (new PendingApptRemindersSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile())).execute();
            }
        }
    }
}
