/*
 * Sets up a panel that launches the CSV report of pending appointments for one client within a
 * date range. It installs a client input, start and end dates and a file chooser, then wires the
 * generate button. On a click, the listener validates the parameters, shows the wait glass pane
 * and starts a PendingAppointmentsByClientSw with the client id, dates and file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.PendingAppointmentsByClientSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel for generating report for pending appointments filtered by client (and optional date
 * range).
 *
 */
public class PendingAppointmentsByClientPanel extends ReportLaunchPanel {

    /**
     * Create report panel used for launching the generation of a pending appointments by client
     * report.
     */
    public PendingAppointmentsByClientPanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString(
                "report.tree.report.pendingApptsByClient"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString(
                "report.description.pendingApptsByClient"));
        // The client input comes before the date fields. The listener reads this input through
        // getSelectedClient.
        installClientInput();
        // Both dates are installed with null.
        installStartDate(null);
        installEndDate(null);
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    // --> Support classes --------------------------------------------------------------------------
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
            JeylaStudio.getLogger().info("Generate report btn selected.");
            // The report is launched only when validateParams returns true. Only the client's id,
            // not the client object, is passed, followed by start date, end date and file in
            // constructor order.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString(
                                "studiojey.glassPane.generateReportWaitMessage"));
                (new PendingAppointmentsByClientSw(getSelectedClient().getId(),
                        getSelectStartDate(), getSelectedEndDate(), getSelectedFile())).execute();
            }
        }
    }
}
