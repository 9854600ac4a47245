/*
 * Sets up the launch panel for the itemised refunds CSV export. Title and description come from
 * resource bundle patterns that are completed with MessageFormat. The panel then installs start
 * and end dates and a file chooser. Its listener checks validateParams, shows the report wait
 * message on the glass pane and runs a new AllRefundsItemisedSw with the chosen dates and output
 * file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.AllRefundsItemisedSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class AllRefundsItemisedPanel extends ReportLaunchPanel
{
    public AllRefundsItemisedPanel()
    {
        super();
        // MessageFormat fills argument 0 of the title pattern with the capitalised itemised
        // string. The description below fills its pattern with the plain itemised string instead.
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.allRefundsItemised"),
                                    JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.allRefundsItemised"),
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
                // The start date, end date and file are read at click time and passed to the
                // worker in that order.
                new AllRefundsItemisedSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
