/*
 * Fills the shared pie chart table model with total sales per product over a date range on a
 * background thread, then on the Swing event thread either loads a UI module or shows an error
 * dialog. doInBackground gets the model from PieChartDisplayPanel, then sets its title from the
 * two dates and names its two columns. Only after that does it set the rows from
 * ReportDbManager.getProductTotalSales. done reads the boolean result through get() to pick the
 * branch; no file is written.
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
 *
 * Product Total Sales Swing Worker
 * 
 */
public class ProductTotalSalesSw extends SwingWorker<Boolean, Void>{
    
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    
    public ProductTotalSalesSw(Date startDate, Date endDate) {
        // Dates are converted through the system default zone, so an instant at 00:00 UTC becomes
        // 10:00 in a UTC+10 zone before it is formatted and queried.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
    }
    
    @Override
    protected Boolean doInBackground() throws Exception {
        
        try {
            //initialising chart
            PieChartTableModel model = PieChartDisplayPanel.getDataTableModel();
            // The resource pattern receives the start date as argument 0 and the end date as
            // argument 1, each formatted in the locale's short date style.
            model.setChartTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pieChart.title.productTotalSales"), 
                    startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)), endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))));
            
            model.setColumnName(0, JeylaStudio.getResourceBundle().getString("report.pieChart.tableColumn.productTotalSales.product"));
            model.setColumnName(1, JeylaStudio.getResourceBundle().getString("report.pieChart.tableColumn.productTotalSales.total"));
            
            // Rows are set last, after the title and both headings have been written.
            model.setRows(ReportDbManager.getProductTotalSales(startDate, endDate));
        } catch (Exception e) {
            // Any Exception while building the model is reported here and becomes false, which
            // sends done to the error dialog branch.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = this.get();
            if(result == true){ //if successful, load the Reports module
                // The code 63 is passed as a short, and the module is loaded only when the model
                // was filled without an exception.
                JeylaStudio.getMainFrame().loadModule((short) 63);
            }else{
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"), 
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"), JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByProduct")),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }

        } catch (InterruptedException | ExecutionException ex) {
            // Failures raised by get itself go to the same handler used in doInBackground.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
    
}
