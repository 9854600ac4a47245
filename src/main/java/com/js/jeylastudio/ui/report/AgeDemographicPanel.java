/*
 * Sets up the launch panel for the age demographics pie chart, which asks for no inputs, and
 * starts the chart when the generate button is pressed. The constructor fills the inherited title,
 * type and description from the resource bundle, marks the panel as having no parameters and then
 * attaches the listener. On a click, the listener shows the chart wait message and runs a new
 * AgeDemographicSw.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.AgeDemographicSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AgeDemographicPanel extends ReportLaunchPanel
{
    public AgeDemographicPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.clientAgeDemo"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pie"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.ageDemographic"));
        installNoParametersLabel();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate age demographics chart btn selected.");
            // The wait pane and the worker come only after validateParams returns true; otherwise
            // this click does nothing further.
            if(validateParams())
            {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane())
                           .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateChartWaitMessage"));
                // The worker is built with no arguments because this panel gathers no input. Each
                // accepted click makes a new one.
                new AgeDemographicSw().execute();
            }
        }
    }
}
