/*
 * Sets up the launch panel for the clients-not-seen CSV export. A numeric days input, an opt-in
 * switch and a file chooser are installed after the bundle text. When validateParams returns true,
 * the listener shows the report wait message and passes the numeric value, the opt-in flag and the
 * file to a new ClientsNotSeenSw.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ClientsNotSeenSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClientsNotSeenPanel extends ReportLaunchPanel
{
    /**
     * DAYS_PREF and DAYS_MAX are both 5, are static but not final, and go into installNumericInput
     * ahead of the label.
     */
    private static int DAYS_PREF = 5;
    private static int DAYS_MAX = 5;

    public ClientsNotSeenPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.clientsNotSeen"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.clientsNotSeen"));

        // Here the two size values come before the label, whereas installTextInput in the notes
        // search panel takes the label first. The trailing 0 and 3 are passed unchanged.
        installNumericInput(DAYS_PREF,
                            DAYS_MAX,
                            JeylaStudio.getResourceBundle().getString("report.label.params.days"),0,3);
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
                // The days value is read at click time through getNumericInputValue.
                new ClientsNotSeenSw(getNumericInputValue(), getOptInOnly(), getSelectedFile()).execute();
            }
        }
    }
}
