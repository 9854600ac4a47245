/*
 * Sets up the launch panel for the pending-appointments CSV export. The constructor takes its text
 * from the resource bundle and installs a start date, an end date and a file chooser before the
 * listener. The listener acts only when validateParams returns true. It puts the report wait
 * message on the main frame's glass pane, then starts a new AllPendingAppointmentsSw with the
 * values selected at that moment.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.AllPendingAppointmentsSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AllPendingAppointmentsPanel extends ReportLaunchPanel
{
    public AllPendingAppointmentsPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.allPendingAppts"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.allPendingAppts"));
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
                // The glass pane message is shown before execute is called, and each accepted
                // click creates a separate worker.
                new AllPendingAppointmentsSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
