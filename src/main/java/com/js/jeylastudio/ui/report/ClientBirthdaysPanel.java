/*
 * Sets up the launch panel for the client birthdays CSV export. The constructor sets bundle text
 * and installs start and end dates, an opt-in switch and a file chooser, then the listener. When
 * validateParams returns true, the listener shows the report wait message on the main frame's
 * glass pane and passes the dates, the opt-in choice and the file to a new ClientBirthdaysSw.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ClientBirthdaysSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClientBirthdaysPanel extends ReportLaunchPanel
{
    public ClientBirthdaysPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.clientBirthdays"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.clientBirthdays"));
        installStartDate(null);
        installEndDate(null);
        // The opt-in switch is what getOptInOnly reads when the button is clicked.
        installOptInSwitch();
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
                // Four values are read at click time: start date, end date, the opt-in flag and
                // the output file, in that order.
                new ClientBirthdaysSw(getSelectStartDate(),
                                       getSelectedEndDate(),
                                       getOptInOnly(),
                                       getSelectedFile()).execute();
            }
        }
    }
}
