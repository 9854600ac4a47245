/*
 * Sets up the launch panel for the client reward points CSV export. The title and description are
 * MessageFormat patterns filled with the loyalty points label. The panel installs an opt-in switch
 * and a file chooser, with no date range. When validateParams passes, the listener shows the
 * report wait message on the glass pane and runs a new ClientRewardPointsSw with the opt-in choice
 * and the file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ClientRewardPointsSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class ClientRewardPointsPanel extends ReportLaunchPanel
{
    public ClientRewardPointsPanel()
    {
        super();
        // replace removes every colon from the loyalty points label, so a label written as Name:
        // is inserted as Name.
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.clientRewardPoints"),
                                            JeylaStudio.getResourceBundle().getString("client.label.loyaltyPoints").replace(":","")));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        // The description uses the same colon-free label, lowercased with the default locale.
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.clientRewardPoints"),
                                            JeylaStudio.getResourceBundle().getString("client.label.loyaltyPoints").replace(":","").toLowerCase()));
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
                // Only the opt-in flag and the file are passed, because no dates are installed on
                // this panel.
                new ClientRewardPointsSw(getOptInOnly(), getSelectedFile()).execute();
            }
        }
    }
}
