/*
 * Sets up a report launch panel through the ReportLaunchPanel install methods: labels, one numeric
 * amount field, a start date, an end date and the generate button. A click on that button checks
 * the inputs with validateParams. If they pass, the panel shows the main frame's wait glass pane
 * and starts the report with the chosen dates and amount.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.GenerateRegisterReconcileReportSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Launch panel for the cash register (till) reconciliation PDF report. It takes the starting cash
 * in the register and a date range.
 */
public class RegisterReconcilePanel extends ReportLaunchPanel {
    // numeric input parameters
    private static int AMOUNT_PREF = 6;
    /**
     * Passed to installNumericInput together with AMOUNT_PREF; ReportLaunchPanel decides what they
     * size or limit.
     */
    private static int AMOUNT_MAX = 9;

    public RegisterReconcilePanel() {
        super();
        // set labels
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.tillReconciliation"));
        // The labels come from the application's resource bundle, so each key must be present in
        // it.
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pdf"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.tillReconciliation"));
        // starting cash, with the currency's decimal places
        installNumericInput(AMOUNT_PREF, AMOUNT_MAX,
                JeylaStudio.getResourceBundle().getString("report.label.params.startCash"),
                -1, 1);
        // start date selection
        installStartDate(null);
        // end date selection
        installEndDate(null);
        // install generate report button action listener
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    // when the generate report button is selected
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate report btn selected.");
            // When validation fails, no glass pane is shown and no report is started.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // The dates and amount are read at click time and passed in the order start date,
                // end date, amount.
                new GenerateRegisterReconcileReportSw(getSelectStartDate(), getSelectedEndDate(), getAmountInputValue()).execute();
            }
        }
    }
}
