/*
 * Generates a refund PDF off the event thread, then opens it and reloads the sale screen back on
 * the event thread. The caller builds the worker with everything the refund invoice needs.
 * doInBackground passes those values unchanged to GenerateRefundInvoice and turns any failure into
 * a false result. done hides the glass pane first. On success it opens the report at a fixed path
 * under the user's home and, for stock refunds, shows a reminder dialog. On failure it shows an
 * error dialog and loads a different module.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.report.GenerateRefundInvoice;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * The Boolean result says whether the PDF step succeeded; the Void progress type means nothing is
 * published while it runs.
 */
public class GenerateSalesRefundInvoiceSw extends SwingWorker<Boolean, Void> {

    //class vars
    String refundId;
    /**
     * These values go to the report generator unchanged; in this class they are set once in the
     * constructor and only read afterwards.
     */
    Invoice refund;
    Map<Integer, BigDecimal> breakDown;
    String itemCode;
    String itemDesc;
    String comment;
    String itemFullDesc;
    BigDecimal cashRounding;
    /**
     * Used only in done to decide whether to show the stock reminder; it is not passed to the
     * generator.
     */
    Boolean isStock;
    LocalDateTime refundDate;
    
    
    
      
    /**
     * The last argument arrives as invoiceDate but is stored as refundDate and passed on as the
     * refund date.
     */
    public GenerateSalesRefundInvoiceSw(String refundId,Invoice refund, Map<Integer, BigDecimal> breakDown,
            String itemCode,String itemDesc,String comment,
            String itemFullDesc,BigDecimal cashRounding,Boolean isStock,LocalDateTime invoiceDate){
        
        this.refundId = refundId;
        this.refund = refund;
        this.breakDown = breakDown;
        this.itemCode = itemCode;
        this.itemDesc = itemDesc;
        this.comment = comment;
        this.itemFullDesc = itemFullDesc;
        this.cashRounding = cashRounding;
        this.isStock = isStock;
        this.refundDate = invoiceDate;
    }
      
         

    @Override
    protected Boolean doInBackground() throws Exception {
        //generate the pdf for the refund
        try {
            // Every exception from building or running the generator is caught below, so for those
            // failures get() in done returns false instead of throwing.
            GenerateRefundInvoice invoiceGenerator = new GenerateRefundInvoice(refundId,refund,breakDown, 
            itemCode,itemDesc,comment,itemFullDesc,cashRounding,refundDate);       
         
            invoiceGenerator.generatePDF();
                        
        } catch (Exception e){            
            // Only the exception message is logged, not the stack trace.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate refund pdf invoice:{0}", e.getMessage());                        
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
                // Builds home/.jeylastudio/reports/pdf/output.pdf with the platform separator,
                // starting from the working directory when user.home is unset; the path is fixed
                // and not taken from the generator.
                String reportFile = userHomeDir + File.separatorChar
                        + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar
                        + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);

                //refresh to the default sale screen
                JeylaStudio.getMainFrame().loadModule((short) 51); 
                
                
                            
                //show reminder to update stock level
                if (isStock) {
                    //display warning message
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    // The dialog gets a single button labelled with the localised OK text.
                    List<String> btns = new ArrayList<String>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    // The stock quantity label, with any colons removed, is the format argument
                    // for both the title pattern and the message pattern.
                    FormDialog dialog = new FormDialog(MessageFormat.format(JeylaStudio.getResourceBundle()
                            .getString("sale.message.refund.updateStockReminder.frame"),
                            JeylaStudio.getResourceBundle()
                            .getString("stock.stockQuantityLabel").replace(":","")),
                            MessageFormat.format(JeylaStudio.getResourceBundle()
                            .getString("sale.message.refund.updateStockReminder"),
                            JeylaStudio.getResourceBundle()
                            .getString("stock.stockQuantityLabel").replace(":","")),
                            ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                    // The shading pane shown above is hidden again once setVisible returns.
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                }
            }else {           
                //display warning message
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<String>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.db.generateRefundInvoiceErrorFrame"),
                JeylaStudio.getResourceBundle().getString("sale.db.generateRefundInvoiceErrorMsg"),
                    ImageLoader.getIcon("errorIcon.svg"), btns,true,false);

                // Once the dialog returns, the shading is removed and module 55 is loaded, not the
                // 51 used after a successful refund.
                dialog.setVisible(true);  
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                // restore sale screen
                JeylaStudio.getMainFrame().loadModule((short) 55);
            }
        } catch (InterruptedException | ExecutionException ex) {
            // Reached only when get() itself fails, for example on interruption; generation errors
            // have already come back as false.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }    

}
