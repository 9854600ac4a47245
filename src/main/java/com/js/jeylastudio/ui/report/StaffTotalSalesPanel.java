/*
 * Sets up the launch panel for the total sales by staff pie chart, which takes only a start and
 * end date and no output file. A validated click shows the chart wait message and runs
 * StaffTotalSalesSw with the two dates.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.StaffTotalSalesSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class StaffTotalSalesPanel extends ReportLaunchPanel
{
    public StaffTotalSalesPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByStaff"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pie"));
        // Any colon in the voucher string is removed before it fills the description pattern's
        // placeholder.
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.staffTotalSales"),
            JeylaStudio.getResourceBundle().getString("studiojey.voucher").replace(":", "")));
        
        installStartDate(null);
        installEndDate(null);
        // No file chooser is installed, which matches the StaffTotalSalesSw constructor call
        // below, since it is given no file.
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate staff total sales chart btn selected.");
            if (validateParams())
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateChartWaitMessage"));
                new StaffTotalSalesSw(getSelectStartDate(), getSelectedEndDate()).execute();
            }
        }
    }
}
