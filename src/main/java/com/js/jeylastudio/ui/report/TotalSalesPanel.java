/*
 * Sets up the launch panel for the total sales PDF report, taking only a start and end date; no
 * file chooser is installed. A validated click shows the report wait message and runs
 * GenerateTotalSalesReportSw with those dates.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.GenerateTotalSalesReportSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TotalSalesPanel extends ReportLaunchPanel
{
    public TotalSalesPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.totalSales"));
        // The type is the PDF label, unlike the CSV panels, and the GenerateTotalSalesReportSw
        // call below receives no output file.
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pdf"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.toalSales"));
        
        installStartDate(null);
        installEndDate(null);
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate report btn selected.");
            // The cast requires the main frame's glass pane to be a MainGlassPane, or a
            // ClassCastException is thrown.
            if (validateParams())
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                new GenerateTotalSalesReportSw(getSelectStartDate(), getSelectedEndDate()).execute();
            }
        }
    }
}
