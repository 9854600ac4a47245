/*
 * Launch panel for a pie chart of total sales by service. It takes only start and end dates and
 * has no file chooser, so the ServiceTotalSalesSw worker receives just the two dates.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ServiceTotalSalesSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ServiceTotalSalesPanel extends ReportLaunchPanel {
    
    public ServiceTotalSalesPanel() {

        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByService"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pie"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.serviceTotalSales"));
        
        installStartDate(null);
        installEndDate(null);
        
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate service total sales chart btn selected.");
            
            // A failed check leaves the screen unchanged. A passed one shows the chart wait
            // message, which differs from the CSV panels' message, before the worker runs.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateChartWaitMessage"));
                new ServiceTotalSalesSw(getSelectStartDate(), getSelectedEndDate()).execute();
            }
        }
        
    }
    
}
