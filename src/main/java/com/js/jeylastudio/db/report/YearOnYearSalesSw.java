/*
 * Fills the shared line-chart data model with year-on-year sales for a range of years in the
 * background, then either opens the chart view or shows an error dialog. doInBackground sets the
 * title, axis labels, series name and two column headers on the model from
 * LineChartDisplayPanel.getDataTableModel, then loads rows from
 * ReportDbManager.getYearOnYearSales. Any exception is reported and turned into false. done reads
 * that result on the event thread to choose the next screen.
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
 * This {@link SwingWorker} task is used to retrieve the report data and pass it to the report viewer.
 *
 */
public class YearOnYearSalesSw extends SwingWorker<Boolean, Void> {

    /**
     * Year bounds stay strings and are passed unchanged to both the series label and the query.
     */
    private final String firstYear;
    private final String lastYear;

    /**
     * Constructor for YearOnYearSalesSw.
     * 
     * @param firstYear The first year of the required range
     * @param lastYear The last year of the required range
     */
    public YearOnYearSalesSw(String firstYear, String lastYear) {
        this.firstYear = firstYear;
        this.lastYear = lastYear;
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            LineChartTableModel model = LineChartDisplayPanel.getDataTableModel();
            model.setChartTitle(JeylaStudio.getResourceBundle().getString("report.lineChart.title.yearOnYear"));
            model.setxAxisName(JeylaStudio.getResourceBundle().getString("report.lineChart.xAxisName.yearOnYear"));
            // The y-axis label is filled with the currency symbol for the default locale, e.g. $
            // under an en-US locale.
            model.setyAxisName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.lineChart.yAxisName.yearOnYear"), NumberFormat.getCurrencyInstance().getCurrency().getSymbol()));
            // firstYear and lastYear fill the pattern's {0} and {1} placeholders in that order.
            model.setSeriesName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.lineChart.seriesName.yearOnYear"), firstYear, lastYear));
            model.setColumnName(0, JeylaStudio.getResourceBundle().getString("report.lineChart.tableColumn.yearOnYearSales.year"));
            model.setColumnName(1, JeylaStudio.getResourceBundle().getString("report.lineChart.tableColumn.yearOnYearSales.total"));
            // Rows are loaded only after every label and header has been set on the model.
            model.setRows(ReportDbManager.getYearOnYearSales(firstYear, lastYear));
        } catch (Exception e) {
            // Displays error message if exception occurs
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = get();
            // The model was already filled in doInBackground, so loading the module is all that is
            // needed here.
            if (result) {
                // Show the line chart display module
                JeylaStudio.getMainFrame().loadModule((short) 64);
            } else {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // On failure a single OK button is offered. The message names this report through
                // its own resource key, and the dialog appears in addition to what ErrorHandler
                // reported in doInBackground.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"), MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"), JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesYearOnYear")), ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            // Displays error message if exception occurs
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
