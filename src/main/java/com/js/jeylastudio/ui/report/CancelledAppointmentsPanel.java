/*
 * Sets up the launch panel for the cancelled appointments CSV export. The title and description
 * are MessageFormat patterns filled with the bundle's cancelled word. After the text is set, the
 * constructor installs start and end dates and a file chooser, then the listener. When
 * validateParams passes, the listener shows the report wait message and runs a new
 * CancelledAppointmentsSw with the dates and file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.CancelledAppointmentsSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class CancelledAppointmentsPanel extends ReportLaunchPanel
{
    public CancelledAppointmentsPanel()
    {
        super();
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.cancelledAppointments"),
                JeylaStudio.getResourceBundle().getString("studiojey.cancelled")));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        // The same cancelled word is lowercased here using the default locale, while the title
        // keeps the bundle's own case.
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.cancelledAppts"),
                JeylaStudio.getResourceBundle().getString("studiojey.cancelled").toLowerCase()));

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
                // All three values are read when the button is clicked.
                new CancelledAppointmentsSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
