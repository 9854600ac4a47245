/*
 * Sets up a panel that launches the CSV report of pending appointments for one service within a
 * date range. It installs a service input, start and end dates and a file chooser, then wires the
 * generate button. On a click, the listener validates the parameters, shows the wait glass pane
 * and starts a PendingAppointmentsByServiceSw with the service id, dates and file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.PendingAppointmentsByServiceSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This panel allows for rendering a report of pending appointments filtered by service use.
 *
 */
public class PendingAppointmentsByServicePanel extends ReportLaunchPanel {

    /**
     * Create report panel used to launch the generation of a pending appointments by service report.
     */
    public PendingAppointmentsByServicePanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString(
                "report.tree.report.pendingApptsByService"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString(
                "report.description.pendingApptsByService"));
        // The service input comes before the date fields. The listener reads this input through
        // getSelectedService.
        installServiceInput();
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
            // The report is launched only when validateParams returns true. Only the service's id
            // is passed, followed by start date, end date and file in constructor order.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString(
                                "studiojey.glassPane.generateReportWaitMessage"));
                (new PendingAppointmentsByServiceSw(getSelectedService().getId(),
                        getSelectStartDate(), getSelectedEndDate(), getSelectedFile())).execute();
            }
        }
    }
}
