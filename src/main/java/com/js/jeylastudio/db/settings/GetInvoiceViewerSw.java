/*
 * Runs a background step that yields a boolean, then on the event thread sets the invoice viewer
 * switch and the caption label under it from that value. The widgets passed to the constructor are
 * only touched in done(), after the background step has finished.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.util.ErrorHandler;

import java.text.MessageFormat;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

public class GetInvoiceViewerSw extends SwingWorker<Boolean, Void> {

    private final FormBinarySwitch invoiceViewerSwitch;
    private final JLabel instr2;

    public GetInvoiceViewerSw(FormBinarySwitch invoiceViewer,
                              JLabel instr2) {

        this.invoiceViewerSwitch = invoiceViewer;
        this.instr2 = instr2;
    }

    @Override
    protected Boolean doInBackground() throws Exception {

        return true;

    }

    @Override
    protected void done() {

        // Stays false when get() fails, so a failed lookup takes the else branch and shows the
        // switch on.
        boolean useSystemPdfViewer = false;

        try {
            useSystemPdfViewer = get();
        } catch (InterruptedException | ExecutionException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving invoice viewer value for Settings - Sales Screen Settings screen:\n{0}", ex.toString());
            ErrorHandler.handleDbError(ex);
        }
        // The mapping is inverted: true turns the switch off and shows caption1, while false turns
        // it on and shows caption2 with the application name filled in.
        if(useSystemPdfViewer) {
            invoiceViewerSwitch.setValueOn(false);
            invoiceViewerSwitch.repaint();
            instr2.setText(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.invoiceViewer.caption1"));
        }
        else {
            invoiceViewerSwitch.setValueOn(true);
            invoiceViewerSwitch.repaint();
            instr2.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.invoiceViewer.caption2"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));

        }

    }

}
