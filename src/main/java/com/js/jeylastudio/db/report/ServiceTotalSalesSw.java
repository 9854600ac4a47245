/*
 * Fills the shared pie-chart table model with total sales per service for a date range on a
 * background thread, then, on the event thread, either loads module 63 or shows an error dialog.
 * The constructor turns both Dates into local date-times. doInBackground writes the chart title,
 * both column headers and the rows from ReportDbManager into the model that PieChartDisplayPanel
 * hands out. It reports any exception itself and returns false, and done reads that Boolean to
 * pick its branch.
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

public class ServiceTotalSalesSw extends SwingWorker<Boolean, Void> {
    
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    
    /**
     * This {@code SwingWorker} generates a 
     * {@link com.js.jeylastudio.ui.report.PieChartDisplayPanel pie chart} report for service 
     * total sales within a certain period of time.
     * @param startDate search start date input by user ({@code java.util.Date} class been 
     * parsed to {@code java.time.LocalDateTime} class).
     * @param endDate search end date input by user ({@code java.util.Date} class been parsed 
     * to {@code java.time.LocalDateTime} class).
     */
    public ServiceTotalSalesSw(Date startDate, Date endDate) {
        // Both Dates must be non-null, since toInstant is called on them; reading the instant in
        // the system default zone keeps the clock time the user picked.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            PieChartTableModel model = PieChartDisplayPanel.getDataTableModel();
            // The resource pattern receives the start date as {0} and the end date as {1}, each in
            // the default locale's SHORT date style, which drops the time of day.
            model.setChartTitle(MessageFormat.format(JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.title.serviceTotalSales"), startDate.format(DateTimeFormatter
                    .ofLocalizedDate(FormatStyle.SHORT)), endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))));
            model.setColumnName(0, JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.tableColumn.serviceTotalSales.service"));
            model.setColumnName(1, JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.tableColumn.serviceTotalSales.total"));
            // Rows are set last; if the query throws, the model already holds the new title and
            // headers but keeps its earlier rows.
            model.setRows(ReportDbManager.getServiceTotalSales(startDate, endDate));
        } catch (Exception e) {
            ErrorHandler.reportGenerationErrorHandler(e);
            // Returning false instead of rethrowing means get() in done sees a normal result and
            // takes the error-dialog branch.
            return false;
        }
        
        return true;
    }
    
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // done runs on the event thread only after doInBackground has ended, so get() returns
            // at once with the unboxed result.
            Boolean result = get();
            if(result) {
                JeylaStudio.getMainFrame().loadModule((short) 63);
            } else {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                //Instance FormDialog with error message
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The generic message fills its single argument with this report's tree name, so
                // the shared text says which report failed.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                                                   MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"), JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByService")),
                                                   ImageLoader.getIcon("errorIcon.svg"), 
                                                   btns, true, false);
                // The shading pane is shown just before this and hidden again once setVisible
                // returns, framing the dialog's time on screen.
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
