/*
 * Sets up the launch panel for the all-stock-by-supplier CSV report, which uses a supplier combo
 * and a file chooser instead of a date range. A validated click shows the report wait message and
 * runs StockBySupplierSw with the selected supplier's id and the chosen file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.StockBySupplierSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StockBySupplierPanel extends ReportLaunchPanel
{
    public StockBySupplierPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.allStockBySupplier"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.stockBySupplier"));
        
        installSupplierCombo();
        installFileChooser();
        
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate report btn selected.");
            if (validateParams())
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // Only the id of the selected supplier is passed on, not the supplier object
                // itself.
                new StockBySupplierSw(getSelectedSupplier().getId(), getSelectedFile()).execute();
            }
        }
    }
}
