/*
 * Generates the sale tax invoice PDF on a background thread, then opens it or reports the failure
 * on the event thread. The constructor captures the sale's lines, tax breakdown and payment
 * totals. doInBackground hands them unchanged to GenerateInvoice and turns any exception into a
 * false result. done always hides the glass pane first and loads module 51 on both outcomes. On
 * success it opens the report at a fixed path; on failure it shows an error dialog.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.report.GenerateInvoice;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * The Boolean result reports whether the PDF was produced; Void means no intermediate progress is
 * published.
 */
public class GenerateSalesTaxInvoiceSw extends SwingWorker<Boolean, Void> {

    //class vars
    String saleId;
    /**
     * Items and totals are passed to the generator as given; no amounts are computed in this
     * class.
     */
    List<SaleInvoiceRowItem> saleItems;
    Map<Integer, BigDecimal> breakDown;
    BigDecimal totalCost;
    BigDecimal totalTax;
    BigDecimal amtTendered;
    BigDecimal balance;
    BigDecimal changeDue;
    BigDecimal cashRounding;
    LocalDateTime invoiceDate;
    
    
    
      
    public GenerateSalesTaxInvoiceSw(String saleId,List<SaleInvoiceRowItem> saleItems, Map<Integer, BigDecimal> breakDown,
            BigDecimal totalCost,BigDecimal totalTax,BigDecimal amtTendered,
            BigDecimal balance,BigDecimal changeDue,BigDecimal cashRounding,LocalDateTime invoiceDate){
        
        this.saleId = saleId;
        this.saleItems = saleItems;
        this.breakDown = breakDown;
        this.totalCost = totalCost;
        this.totalTax = totalTax;
        this.amtTendered = amtTendered;
        this.balance = balance;
        this.changeDue = changeDue;
        this.cashRounding = cashRounding;
        this.invoiceDate = invoiceDate;
    }
      
         

    @Override
    protected Boolean doInBackground() throws Exception {
        //generate the pdf for the sale
        try {
            // Any exception from construction or generation is caught below, so a failure reaches
            // done as false rather than as an ExecutionException.
            GenerateInvoice invoiceGenerator = new GenerateInvoice(saleId,saleItems,breakDown,
            totalCost,totalTax,amtTendered,balance,changeDue,cashRounding,invoiceDate);       
         
            invoiceGenerator.generatePDF();
                        
        } catch (Exception e){            
            // Only the exception message is logged.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate sale pdf invoice:{0}", e.getMessage());
            return false;
        }         
        
        return true;
    }

    @Override
    protected void done() {
        //remove progress indicator and restore sale screen
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();  
        try {    
            if (get()) {
               
                //open the pdf report
                String userHomeDir = System.getProperty("user.home", ".");
                // Fixed location home/.jeylastudio/reports/pdf/output.pdf, built with the platform
                // separator; it falls back to the working directory when user.home is unset.
                String reportFile = userHomeDir + File.separatorChar
                        + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar
                        + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);

                //refresh to the default sale screen
                JeylaStudio.getMainFrame().loadModule((short) 51);               
            }else {           
                //display warning message
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // A single localised OK button for the error dialog.
                List<String> btns = new ArrayList<String>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.db.generateInvoiceErrorFrame"),
                JeylaStudio.getResourceBundle().getString("sale.db.generateInvoiceErrorMsg"),
                ImageLoader.getIcon("errorIcon.svg"), btns,true,false);

                // The shading added before the dialog is removed once setVisible returns, and then
                // the same module as the success path is loaded.
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                // restore sale screen
                JeylaStudio.getMainFrame().loadModule((short) 51);
            }
        } catch (InterruptedException | ExecutionException ex) {
            // Only failures of get() itself land here, such as interruption; generation errors
            // have already come back as false.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }    

}
