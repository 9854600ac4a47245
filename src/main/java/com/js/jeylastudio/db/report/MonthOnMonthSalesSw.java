/*
 * Builds the month-on-month sales line chart for one year on a background thread, then switches
 * the main frame to show it. doInBackground fills the shared model from
 * LineChartDisplayPanel.getDataTableModel() with localized titles, axis names and column names,
 * then the rows from ReportDbManager.getMonthOnMonthSales. It returns false if any step throws.
 * done then runs on the Swing event thread, hides the main glass pane, and either loads the chart
 * module or shows a modal error dialog.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.report.LineChartDisplayPanel;
import com.js.jeylastudio.ui.report.LineChartTableModel;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * This class is used to run a Swing Worker for Month-on-Month Sales report
 * generation.
 */
public class MonthOnMonthSalesSw extends SwingWorker<Boolean, Void> {

    /**
     * Kept as a string because it is both the query argument and the series label, so the chart
     * legend shows exactly the year that was queried.
     */
    private final String year;

    /**
     * This constructor sets local variables with the values passed in.
     *
     * @param year The year for the report.
     */
    public MonthOnMonthSalesSw(String year) {
        this.year = year;
    }

    /**
     * Overridden method to generate report.
     *
     * @return true/false depending on success.
     */
    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // The model comes from a static accessor, so this worker writes into a model shared
            // with the chart display, and it must be filled before done loads the module that
            // shows it.
            LineChartTableModel model = LineChartDisplayPanel.getDataTableModel();
            model.setChartTitle(JeylaStudio.getResourceBundle()
                    .getString("report.lineChart.title.monthOnMonth"));
            model.setxAxisName(JeylaStudio.getResourceBundle()
                    .getString("report.lineChart.xAxisName.monthOnMonth"));
            // The {0} in the axis label is filled with the currency symbol of the default locale,
            // for example "$" under a US locale.
            model.setyAxisName(MessageFormat.format(JeylaStudio.getResourceBundle()
                    .getString("report.lineChart.yAxisName.monthOnMonth"), 
                    NumberFormat.getCurrencyInstance().getCurrency().getSymbol()));
            model.setSeriesName(year);
            model.setColumnName(0, JeylaStudio.getResourceBundle()
                    .getString("report.lineChart.tableColumn.monthOnMonthSales.month"));
            model.setColumnName(1, JeylaStudio.getResourceBundle()
                    .getString("report.lineChart.tableColumn.monthOnMonthSales.total"));
            // Rows are set last, into an already labelled model; an exception from the query lands
            // in the catch below and turns into a false result.
            model.setRows(ReportDbManager.getMonthOnMonthSales(year));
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
            // By the time done runs, doInBackground has finished, so get returns at once;
            // ExecutionException arises only from an exception escaping doInBackground outside its
            // try block.
            Boolean result = get();
            if (result) {
                JeylaStudio.getMainFrame().loadModule((short) 64);
            } else {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The generic message's {0} is filled with the localized name of this report, so
                // the failure text names the month-on-month sales report.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                        .getString("report.generic.reportGeneration.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle()
                                .getString("report.generic.reportGeneration.msg"),
                                JeylaStudio.getResourceBundle()
                                        .getString("report.tree.report.totalSalesMonthOnMonth")),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                // A modal setVisible blocks until the dialog closes, so the shading pane stays
                // behind the dialog and is hidden only after the user dismisses it.
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }

}
