/*
 * Launch panel for a pie chart of client sex demographics. It installs a no-parameters label
 * instead of inputs, and on click starts a SexDemographicSw worker with no arguments.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.SexDemographicSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SexDemographicPanel extends ReportLaunchPanel {
    
    public SexDemographicPanel() {

        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.clientSexDemo"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pie"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.sexDemographic"));
        
        installNoParametersLabel();
        
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate gender demographics chart btn selected.");
            
            // validateParams is still consulted even though no inputs are installed, and the chart
            // wait message is shown before the worker starts.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateChartWaitMessage"));
                new SexDemographicSw().execute();
            }
        }
        
    }
    
}
