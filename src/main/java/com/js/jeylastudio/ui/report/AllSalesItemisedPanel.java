/*
 * Sets up the launch panel for the itemised sales CSV export. The title and description are bundle
 * patterns whose argument is filled by MessageFormat. Start and end dates and a file chooser are
 * installed before the listener. When validateParams returns true, the listener shows the report
 * wait message on the main frame's glass pane and starts a new AllSalesItemisedSw with the current
 * selections.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.AllSalesItemisedSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class AllSalesItemisedPanel extends ReportLaunchPanel
{
    public AllSalesItemisedPanel()
    {
        super();
        // Argument 0 of the title pattern takes the capitalised itemised string, while the
        // description pattern two steps below takes the plain one.
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.allSalesItemised"),
                                    JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.allSalesItemised"),
                                    JeylaStudio.getResourceBundle().getString("studiojey.itemised")));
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
                // A fresh worker is made for each accepted click, after the wait message is
                // already showing.
                new AllSalesItemisedSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
