/*
 * Produces a voucher PDF in the background from the values currently held by SaleAddVoucherPanel,
 * then updates the screen on the event thread. The worker keeps no state of its own.
 * doInBackground reads the recipient, message, sender, expiry and amount through static getters
 * and hands them to GenerateVoucher. done hides the glass pane and loads module 57 on success, or
 * shows an error dialog and loads module 51 on failure.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.report.GenerateVoucher;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SaleAddVoucherPanel;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

public class GenerateSalesVoucherSw extends SwingWorker<Boolean, Void>{

    

    @Override
    protected Boolean doInBackground() throws Exception {
        //generate the pdf for the voucher
        try {
            // The panel's static getters are read when the worker runs, so the panel must already
            // be filled in when execute is called; the final empty string is passed as given.
            GenerateVoucher voucherGenerator = new GenerateVoucher(
                    SaleAddVoucherPanel.getToField(), 
                    SaleAddVoucherPanel.getMessageField(),
                    SaleAddVoucherPanel.getFromField(), 
                    SaleAddVoucherPanel.getExpiryDate(),
                    SaleAddVoucherPanel.getAmount(), "");
            
            voucherGenerator.generatePDF();
        } catch (Exception e){            
            // Any exception is logged by its message only and turned into false, which done shows
            // as the error dialog.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate sale pdf voucher:{0}", e.getMessage());            
            return false;
        }         
       
        return true;
    }

    @Override
    protected void done() {
        //remove progress indicator
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // Unlike the invoice workers, success opens no PDF here; it only switches module.
            if (get()) {
                JeylaStudio.getMainFrame().loadModule((short) 57);
            } else {          
                //display warning message
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The localised voucher word is the format argument for both the title pattern and
                // the message pattern.
                FormDialog dialog = new FormDialog(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.db.generateVoucherErrorFrame"),
                JeylaStudio.getResourceBundle().getString("studiojey.voucher")),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.db.generateVoucherErrorMsg"),
                JeylaStudio.getResourceBundle()
                .getString("studiojey.voucher")),ImageLoader.getIcon("errorIcon.svg"), btns,true,false);
            
                dialog.setVisible(true); 
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                
                // restore sale screen
                JeylaStudio.getMainFrame().loadModule((short) 51);
            }
        } catch (InterruptedException | ExecutionException ex) {
            // Handles failures of get() itself; generation errors arrive as false instead.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
    
}
