/*
 * Builds the age demographics pie chart report. The background step fills the shared table model
 * returned by PieChartDisplayPanel with a title, two column headings and rows from
 * ReportDbManager. done() then runs on the event thread, hides the progress glass pane, and either
 * loads the report module or shows an error dialog. The Boolean result carries success from the
 * first step to the second.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.report.PieChartDisplayPanel;
import com.js.jeylastudio.ui.report.PieChartTableModel;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/*
 * Swing worker for generating age demographics report
 */
public class AgeDemographicSw extends SwingWorker<Boolean, Void> {

    /*
     * Background thread
     */
    @Override
    protected Boolean doInBackground() throws Exception {

        // The model is a shared object obtained statically, so its title, headings and rows are
        // overwritten in place each time the report runs.
        try {

            // Fetch pie chart table model
            PieChartTableModel model = PieChartDisplayPanel.getDataTableModel();

            // Set chart title
            model.setChartTitle(JeylaStudio.getResourceBundle().getString("report.pieChart.title.ageDemo"));

            // Set column headings
            model.setColumnName(0, JeylaStudio.getResourceBundle().getString("report.pieChart.tableColumn.ageDemo.sex"));
            model.setColumnName(1,
                    JeylaStudio.getResourceBundle().getString("report.pieChart.tableColumn.ageDemo.count"));

            // Set report data
            model.setRows(ReportDbManager.getAgeDemographics());

        } catch (Exception e) {

            // Generate error message
            ErrorHandler.reportGenerationErrorHandler(e);

            // On failure the error goes to ErrorHandler here, and done() also shows its own dialog
            // when it sees false.
            return false;
        }

        return true;
    }

    /*
     * Changes to GUI post generation
     */
    @Override
    protected void done() {

        // Hide progress notifications pane
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        try {
            Boolean result = get();

            // doInBackground only returns the literals true or false, so unboxing here cannot hit
            // null.
            if (result) {

                // Display report to user
                JeylaStudio.getMainFrame().loadModule((short) 63);
            } else { // An error had occurred, inform the user

                // Show glass pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                // Ok button
                List<String> btns = new ArrayList<>();
                // The message template is filled with the localised report name via MessageFormat,
                // so its placeholder becomes that name.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                // Generate dialog
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"),
                                JeylaStudio.getResourceBundle().getString("report.tree.report.clientAgeDemo")),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                // Show dialog
                dialog.setVisible(true);

                // Hide shading
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            // Reached only when get() itself fails; the glass pane has already been hidden above.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
