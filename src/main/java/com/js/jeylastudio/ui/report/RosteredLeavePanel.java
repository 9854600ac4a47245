/*
 * Launch panel for a CSV report of rostered leave, set up like the extra-shifts panel with date
 * pickers and a file chooser. A click that passes validation shows the wait glass pane and hands
 * the chosen dates and output file to a RosteredLeaveSw worker.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.RosteredLeaveSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class RosteredLeavePanel extends ReportLaunchPanel {
    
    public RosteredLeavePanel() {

        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.staffLeave"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.rosteredLeaveShifts"),JeylaStudio.getResourceBundle().getString("studiojey.rostered").toLowerCase()));

        installStartDate(null);
        installEndDate(null);
        
        installFileChooser();
        
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate report btn selected.");
            
            // When validation fails, no wait pane appears and no worker starts; otherwise the pane
            // is shown before the worker is executed.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                new RosteredLeaveSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
        
    }
    
}
