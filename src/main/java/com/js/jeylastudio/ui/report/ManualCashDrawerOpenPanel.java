package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ManualCashDrawerOpenSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel allowing for generation of report that lists manual cash drawer opens.
 */
public class ManualCashDrawerOpenPanel extends ReportLaunchPanel {

    /**
     * Create a new panel allowing for generation of report that lists manual cash drawer opens.
     */
    public ManualCashDrawerOpenPanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.manualCashDrawerOpen"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        // The key is spelt "mnaual" and must match the resource bundle entry exactly.
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.mnaualCashDrawerOpens"));
        // The selected start and end dates are read only when the button is pressed, not here.
        installStartDate(null);
        installEndDate(null);
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    /**
     * Listen for request to generate CSV report.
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
            // The cast assumes the main frame's glass pane is a MainGlassPane and throws
            // ClassCastException otherwise. The wait pane is shown only after validation passes.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                (new ManualCashDrawerOpenSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile())).execute();
            }
        }
    }
}
