/*
 * Sets up a panel that launches the CSV report on client marketing opt in status. It takes no
 * filter parameters, only an output file from the installed chooser. A click on the generate
 * button runs validateParams, then shows the wait glass pane and starts a MarketingOptInSw for the
 * selected file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.MarketingOptInSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Generate a report based on the client marketing opt in status.
 *
 */
public class MarketingOptInPanel extends ReportLaunchPanel {

    /**
     * Create a new client marketing opt in report panel.
     */
    public MarketingOptInPanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.marketingOptIn"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.marketingOptIn"));
        // The file chooser is the only parameter input this panel installs, so the selected file
        // is the only value the report receives.
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    /**
     * Generate CSV report based on marketing opt in flags.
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
            // The report is only launched when validateParams returns true. The wait message is
            // put up before the MarketingOptInSw is started with execute().
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                (new MarketingOptInSw(getSelectedFile())).execute();
            }
        }
    }
}
