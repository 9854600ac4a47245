/*
 * Sets up the launch panel for the staff tips totals CSV report, using plain bundle strings for
 * its title, type and description, plus start date, end date and file chooser controls. Its
 * listener logs the click. Only when validateParams() returns true does it show the report wait
 * message and run StaffTipsTotalsSw with the chosen dates and file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.StaffTipsTotalsSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StaffTipsTotalsPanel extends ReportLaunchPanel
{
    public StaffTipsTotalsPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.staffTipsTotals"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.staffTipsTotals"));
        
        installStartDate(null);
        installEndDate(null);
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate staff tips totals report btn selected.");
            // If validation fails, the click does nothing beyond the log line.
            if (validateParams())
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                new StaffTipsTotalsSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
