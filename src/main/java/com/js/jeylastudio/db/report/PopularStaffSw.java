/*
 * Builds the popular-staff pie chart for a date range on a background thread, then switches the
 * main frame to show it. The constructor converts both java.util.Date arguments to LocalDateTime
 * in the system default zone. doInBackground writes a localized title, two column names and the
 * rows from ReportDbManager.getPopularStaff into the shared model from
 * PieChartDisplayPanel.getDataTableModel(), returning false if anything throws. done runs on the
 * Swing event thread, hides the main glass pane, then either loads the chart module or shows a
 * modal error dialog naming this report.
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
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * This class is used to run a Swing Worker for popular staff report generation.
 */
public class PopularStaffSw extends SwingWorker<Boolean, Void> {

    /**
     * Both bounds keep the time of day carried by the incoming Date; only the end is shifted, by
     * one day, when the query runs.
     */
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;

    /**
     * This constructor sets local variables with the values passed in.
     *
     * @param startDate The earliest date for the report.
     * @param endDate The latest date for the report.
     */
    public PopularStaffSw(Date startDate, Date endDate) {
        // Conversion uses the system default zone, so the same Date can give a different
        // wall-clock time on machines set to other zones.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(),
                ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(),
                ZoneId.systemDefault());
    }

    /**
     * Overridden method to generate report.
     *
     * @return true/false depending on success.
     */
    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // Static accessor, so the worker fills a model shared with the pie chart display,
            // which done then brings up.
            PieChartTableModel model = PieChartDisplayPanel.getDataTableModel();
            // The title template takes {0} and {1} as the start and end dates in the short
            // localized style; the end shown is the chosen end date, not the one-day-later bound
            // sent to the query.
            model.setChartTitle(MessageFormat.format(JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.title.popularStaff"),
                    startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)),
                    endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))));
            model.setColumnName(0, JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.tableColumn.popularStaff.staff"));
            model.setColumnName(1, JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.tableColumn.popularStaff.request"));
            // The upper bound is moved one day later, so an end of midnight on some day is passed
            // as midnight of the next day and the range given to the query spans that whole final
            // day.
            model.setRows(ReportDbManager.getPopularStaff(startDate,
                    endDate.plusDays(1)));
        } catch (Exception e) {
            // Errors are reported here on the worker thread, and the false result then makes done
            // show the user-facing dialog as well.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }

        return true;
    }

    /**
     * Overridden method to run after report has been generated.
     */
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // doInBackground has already finished when done runs, so get does not wait;
            // ExecutionException comes only from an exception escaping doInBackground outside its
            // try block.
            Boolean result = get();
            if (result) {
                JeylaStudio.getMainFrame().loadModule((short) 63);
            } else {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The generic message's {0} is filled with the localized name of the popular-staff
                // report.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                        .getString("report.generic.reportGeneration.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle()
                                .getString("report.generic.reportGeneration.msg"),
                                JeylaStudio.getResourceBundle()
                                        .getString("report.tree.report.popularStaff")),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                // A modal setVisible blocks until the dialog closes, so the shading pane is hidden
                // again only after the user dismisses it.
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }

}
