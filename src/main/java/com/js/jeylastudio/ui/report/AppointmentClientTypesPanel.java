/*
 * Sets up the launch panel for the appointment client types pie chart over a date range. The
 * constructor sets bundle text and installs only start and end dates, with no file chooser. On a
 * click that passes validateParams, the listener shows the chart wait message rather than the
 * report one and starts a new AppointmentClientTypesSw.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.AppointmentClientTypesSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AppointmentClientTypesPanel extends ReportLaunchPanel
{
    public AppointmentClientTypesPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.ApptClientTypes"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pie"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.appointmentClientTypes"));
        installStartDate(null);
        installEndDate(null);
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate appointment client type chart btn selected.");
            if(validateParams())
            {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane())
                           .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateChartWaitMessage"));
                // Only the two dates go to the worker, since this panel installs no file chooser
                // and so has no selected file to pass.
                new AppointmentClientTypesSw(getSelectStartDate(), getSelectedEndDate()).execute();
            }
        }
    }
}
