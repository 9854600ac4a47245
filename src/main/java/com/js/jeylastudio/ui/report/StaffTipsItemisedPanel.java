/*
 * Sets up the launch panel for the itemised staff tips CSV report. Title, type and description
 * come from the resource bundle, and the inherited start date, end date and file chooser controls
 * are installed. On a click that passes validateParams(), the listener shows the wait glass pane
 * and passes the chosen dates and file to StaffTipsItemisedSw.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.StaffTipsItemisedSw;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class StaffTipsItemisedPanel extends ReportLaunchPanel
{
    public StaffTipsItemisedPanel()
    {
        super();
        // The bundle pattern's placeholder is filled with the capsString form of the itemised
        // word.
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.staffTipsItemised"),
            JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps"))));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.staffTipsItemised"),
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
            JeylaStudio.getLogger().info("Generate staff tips itemised report btn selected.");
            // The cast requires the main frame's glass pane to be a MainGlassPane. The wait
            // message goes up before execute() starts the job.
            if (validateParams())
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                new StaffTipsItemisedSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
