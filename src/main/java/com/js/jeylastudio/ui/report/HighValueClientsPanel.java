package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.HighValueClientsSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Launch panel for the high value clients CSV report. It takes an amount, a date range, an opt-in
 * filter and an output file.
 */
public class HighValueClientsPanel extends ReportLaunchPanel {
    // numeric input parameters
    private static int AMOUNT_PREF = 6;
    private static int AMOUNT_MAX = 9;

    public HighValueClientsPanel() {
        super();
        // set labels
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.highValueClients"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.highValueClients"));
        // number selection parameters
        installNumericInput(AMOUNT_PREF, AMOUNT_MAX,
                JeylaStudio.getResourceBundle().getString("report.label.params.amount"),
                -1, 1);
        // start date selection
        installStartDate(null);
        // end date selection
        installEndDate(null);
        // opt in filter
        installOptInSwitch();
        // install file chooser panel
        installFileChooser();
        // install generate report button action listener
        installGenerateReportBtnActionListener(new HighValueClientsPanel.GenerateReportBtnActionListener());
    }

    // when the generate report button is selected
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate report btn selected.");
            // Runs only when the parameters pass validation. Otherwise nothing is shown or
            // started.
            if (validateParams()) {
                // display the wait glass pane to block the UI while generating the report
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // Arguments are positional: start date, end date, amount, opt-in flag, file. They
                // must stay in the constructor's order.
                HighValueClientsSw highValueClientsSw = new HighValueClientsSw(
                        getSelectStartDate(),
                        getSelectedEndDate(),
                        getAmountInputValue(),
                        getOptInOnly(),
                        getSelectedFile());
                // The wait pane is already up when the task starts. This listener never hides it.
                highValueClientsSw.execute();
            }
        }
    }
}
