/*
 * Sets up a panel that launches the CSV report on new clients. The user can choose a start date,
 * an end date, an opt-in switch and an output file. On a click, the listener validates these,
 * shows the wait glass pane and passes all four values to a NewClientsSw, which it starts.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.NewClientsSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel for generating report for new client information.
 *
 */
public class NewClientsPanel extends ReportLaunchPanel {

    /**
     * Create a new panel used for launching the generation of a new clients report.
     */
    public NewClientsPanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.clientsNew"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString(
                "report.description.newClient"));
        // Both dates are installed with null, and their values are read later through
        // getSelectStartDate and getSelectedEndDate.
        installStartDate(null);
        installEndDate(null);
        // The listener reads this switch through getOptInOnly and passes it to NewClientsSw as the
        // third argument, between the end date and the file.
        installOptInSwitch();
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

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
            // Only when validateParams returns true are the wait pane shown and the report task
            // started. The constructor arguments are start date, end date, opt-in flag and file,
            // in that order.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString(
                                "studiojey.glassPane.generateReportWaitMessage"));
                (new NewClientsSw(getSelectStartDate(), getSelectedEndDate(), getOptInOnly(),
                        getSelectedFile())).execute();
            }
        }
    }
}
