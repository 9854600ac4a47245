/*
 * Sets up the launch panel for the client total spend CSV export over a date range. The
 * constructor sets bundle text and installs start and end dates and a file chooser, then attaches
 * the listener. When validateParams returns true, the listener shows the report wait message on
 * the main frame's glass pane and starts a new ClientTotalSpendSw with the current dates and file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ClientTotalSpendSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClientTotalSpendPanel extends ReportLaunchPanel
{
    public ClientTotalSpendPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.clientTotalSpend"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.clientTotalSpend"));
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
            if(validateParams())
            {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane())
                           .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // Values are taken at click time, and the wait message is already up before
                // execute runs.
                new ClientTotalSpendSw(getSelectStartDate(),
                                  getSelectedEndDate(),
                                  getSelectedFile()).execute();
            }
        }
    }
}
