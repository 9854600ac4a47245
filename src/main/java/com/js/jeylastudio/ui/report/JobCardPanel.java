/*
 * Builds a report launch form for a PDF job card that collects a staff member and one date. When
 * the generate button is pressed and validation passes, it starts GenerateJobCardReportSw with
 * those values. Only the staff combo and the start date picker are installed, the picker
 * relabelled as the job card date, and no file chooser is added.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.GenerateJobCardReportSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class JobCardPanel extends ReportLaunchPanel {

    public JobCardPanel() {
        super();
        // set labels
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.jobCard"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pdf"));
        // The description pattern takes one argument, {0}, filled with the bundle's
        // studiojey.minimises text.
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.jobCard"),
                JeylaStudio.getResourceBundle().getString("studiojey.minimises")));
        // staff parameters
        installStaffCombo();
        // date selection
        installStartDate(JeylaStudio.getResourceBundle().getString("report.label.params.jobCardDate"));
        // install generate report button action listener
        installGenerateReportBtnActionListener(new JobCardPanel.GenerateReportBtnActionListener());
    }

    // when the generate report button is selected
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate daily job card report report btn selected.");
            // Invalid parameters stop here and nothing is shown. On success the wait glass pane
            // goes up before the worker is created and started.
            if (validateParams()) {
                // display the wait glass pane to block the UI while generating the report
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // The worker receives the staff selection first and the date second, both read at
                // click time.
                GenerateJobCardReportSw generateJobCardReportSw = new GenerateJobCardReportSw(
                        getSelectedStaff(),
                        getSelectStartDate());
                generateJobCardReportSw.execute();
            }
        }
    }
}
