/*
 * Saves one staff tip and then confirms it to the user. run() writes the tip through
 * SaleDbManager. Only if that call returns without throwing, it queues an OK dialog on the Swing
 * event dispatch thread, between showing the shading glass pane and hiding the main one. A failed
 * insert goes to ErrorHandler and no dialog appears.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class InsertStaffTip implements Runnable {

    String id;
    String staffId;
    short tenderType;
    BigDecimal amount;
    LocalDateTime tipDate;

    public InsertStaffTip(String id, String staffId, short tenderType, BigDecimal amount, LocalDateTime tipDate) {
        this.id = id;
        this.staffId = staffId;
        this.tenderType = tenderType;
        this.amount = amount;
        this.tipDate = tipDate;
    }

    @Override
    public void run() {
        try {
            // Passes id, staffId, tenderType and amount; the confirmation is queued only after
            // this call returns.
            SaleDbManager.insertStaffTip(id, staffId, tenderType, amount);
            // display a message to the user confirming that all tips are saved
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // The dialog has a single OK button, so its result is never read.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                        .getString("sale.message.staffTipping.save.confirm.frame"),
                        JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.save.confirm.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
