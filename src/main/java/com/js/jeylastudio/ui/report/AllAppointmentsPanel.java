/*
 * Sets up the launch panel for the all-appointments CSV export and starts the export on request.
 * The constructor sets the text from the resource bundle, adds start date, end date and file
 * chooser inputs, then attaches the listener. On a click that passes validateParams, the listener
 * shows the report wait message on the main frame's glass pane and hands the chosen dates and file
 * to a new AllAppointmentsSw.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.AllAppointmentsSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AllAppointmentsPanel extends ReportLaunchPanel
{
    public AllAppointmentsPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.allAppointments"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.allAppointments"));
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
                // Dates and file are read when the button is clicked, not when the panel is built,
                // so edits made after construction reach the worker.
                new AllAppointmentsSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
