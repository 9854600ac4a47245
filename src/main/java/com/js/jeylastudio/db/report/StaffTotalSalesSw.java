/*
 * Fills the shared pie-chart table model with total sales per staff member for a date range on a
 * background thread, then, on the event thread, loads module 63 or shows an error dialog. The
 * constructor converts both Dates to local date-times in the system zone. doInBackground writes
 * title, headers and queried rows into the model from PieChartDisplayPanel, reporting any
 * exception and returning false. done hides the glass pane and branches on that Boolean.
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

public class StaffTotalSalesSw extends SwingWorker<Boolean, Void> {
        
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    
    /**
     * This {@code SwingWorker} generates a 
     * {@link com.js.jeylastudio.ui.report.PieChartDisplayPanel pie chart} report for staff 
     * total sales within a certain period of time.
     * @param startDate search start date input by user ({@code java.util.Date} class been 
     * parsed to {@code java.time.LocalDateTime} class).
     * @param endDate search end date input by user ({@code java.util.Date} class been parsed 
     * to {@code java.time.LocalDateTime} class).
     */
    public StaffTotalSalesSw(Date startDate, Date endDate) {
        // LocalDateTime.ofInstant in the system default zone keeps the clock time the user picked;
        // a null Date fails here with a NullPointerException.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            PieChartTableModel model = PieChartDisplayPanel.getDataTableModel();
            // {0} and {1} in the title pattern receive the start and end dates in the default
            // locale's SHORT date style, so the time of day never appears.
            model.setChartTitle(MessageFormat.format(JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.title.staffTotalSales"), startDate.format(DateTimeFormatter
                    .ofLocalizedDate(FormatStyle.SHORT)), endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))));
            model.setColumnName(0, JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.tableColumn.staffTotalSales.staff"));
            model.setColumnName(1, JeylaStudio.getResourceBundle()
                    .getString("report.pieChart.tableColumn.staffTotalSales.total"));
            // The query runs last; if it throws, the model keeps the new title and headers with
            // its previous rows.
            model.setRows(ReportDbManager.getStaffTotalSales(startDate, endDate));
        } catch (Exception e) {
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        
        return true;
    }
    
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // Unboxes the Boolean from doInBackground; get() returns at once because done runs
            // only after the task ends.
            Boolean result = get();
            if(result) {
                JeylaStudio.getMainFrame().loadModule((short) 63);
            } else {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                //Instance FormDialog with error message
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The message names this report through its tree label, filling the generic
                // pattern's only argument.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                                                   MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"), JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByStaff")),
                                                   ImageLoader.getIcon("errorIcon.svg"), 
                                                   btns, true, false);
                // The shading pane is shown before this and hidden right after setVisible returns,
                // so it covers the frame only while the dialog is up.
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            // Reached only if get() throws, which needs an exception that escaped the catch in
            // doInBackground or an interrupted wait.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
