/*
 * Sets up the launch panel for the closed dates CSV export over a date range. The constructor sets
 * bundle text and installs start and end dates and a file chooser, then attaches the listener. On
 * a click that passes validateParams, the listener logs, shows the report wait message on the
 * glass pane and starts a new ClosedDatesSw with the selections read at that moment.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ClosedDatesSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClosedDatesPanel extends ReportLaunchPanel
{
    public ClosedDatesPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.closedDates"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.closedDates"));
        installStartDate(null);
        installEndDate(null);
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate closed dates report btn selected.");
            if(validateParams())
            {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane())
                           .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // Start date, end date and file are passed in that order, and each accepted click
                // creates its own worker.
                new ClosedDatesSw(getSelectStartDate(),
                                  getSelectedEndDate(),
                                  getSelectedFile()).execute();
            }
        }
    }
}
