/*
 * Sets up the launch panel for the total sales by client CSV report, installing start date, end
 * date and file chooser controls from ReportLaunchPanel. The listener logs the click and checks
 * validateParams(). It then shows the report wait message and runs TotalSalesByClientSw with the
 * two dates and the file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.TotalSalesByClientSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TotalSalesByClientPanel extends ReportLaunchPanel
{
    public TotalSalesByClientPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByClient"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.totalSalesByClient"));
        
        installStartDate(null);
        installEndDate(null);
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
                // The wait glass pane is shown first, so the message is visible once execute()
                // begins the job.
                new TotalSalesByClientSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
