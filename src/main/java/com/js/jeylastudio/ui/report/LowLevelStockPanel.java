/*
 * Sets up a panel that launches the low stock report, which is written as a CSV file, and wires
 * its generate button. The constructor fills the title, type and description from the resource
 * bundle and installs a file chooser. On a click, the listener checks the parameters, shows the
 * wait glass pane and starts a LowLevelStockSw for the chosen file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.LowLevelStockSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Panel for generating low level stock report.
 */
public class LowLevelStockPanel extends ReportLaunchPanel {

    /**
     * Create a new panel used for launching the generation of a low stock report.
     */
    public LowLevelStockPanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.lowLevelStock"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        // The description pattern gets two arguments, {0} and {1}, built from the stock quantity
        // and low level field labels. Each label loses every colon, not just a trailing one, and
        // is lowercased, so a label of "Quantity:" becomes "quantity" before MessageFormat places
        // it in the text.
        setReportDescription(MessageFormat
                .format(
                        JeylaStudio.getResourceBundle().getString(
                                "report.description.lowLevelStock"),
                        JeylaStudio.getResourceBundle().getString(
                                "stock.stockQuantityLabel")
                                .replace(":", "").toLowerCase(),
                        JeylaStudio.getResourceBundle().getString(
                                "stock.stockLowLevelLabel")
                                .replace(":", "").toLowerCase()));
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
            // When validateParams returns false nothing follows the log line. Otherwise the wait
            // pane is shown first and the report task is then started with execute().
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                (new LowLevelStockSw(getSelectedFile())).execute();
            }
        }
    }
}
