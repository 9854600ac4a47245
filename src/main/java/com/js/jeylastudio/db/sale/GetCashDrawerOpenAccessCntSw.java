/*
 * Fetches a cash drawer access count in the background and uses it to enable or disable the open
 * till button. doInBackground returns SaleDbManager's count directly, so any database exception
 * surfaces in done as an ExecutionException. done then logs the error and shows an error dialog.
 * The count defaults to zero in that case, so the button ends up disabled.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.StyleTwoButton;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetCashDrawerOpenAccessCntSw extends SwingWorker<Integer, Void> {
  
    /**
     * The button is owned by the caller; only its enabled state is changed, in done on the event
     * thread.
     */
    private final StyleTwoButton openTillBtn;
    
    public GetCashDrawerOpenAccessCntSw (StyleTwoButton openTillBtn) {
        this.openTillBtn= openTillBtn;
    }
    
    @Override
    protected Integer doInBackground() throws Exception {      
        return SaleDbManager.getCashDrawerOpenAccessCnt();
    }

    @Override
    protected void done() { 
        // Stays 0 when get() fails, which disables the button below.
        int accessCnt = 0;
        try {
            accessCnt = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        } 
        //enable the open till button if allowed to access the cash drawer
        openTillBtn.setEnabled(accessCnt > 0);
    }
    
    /**
     * Logs the failure and queues an error dialog; extra SQL detail is logged only when ex is
     * itself an SQLException, not when it is wrapped in an ExecutionException.
     */
    private void handleDbError(Exception ex) {
        //log db error
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving cash drawer open count setting for Point of Sale screen:\n{0}",
                ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        //display error
        try {
            // invokeLater queues the dialog on the event thread, so it opens after done has
            // already set the button state; the exception text is appended to the message.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorMsg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
            //do nothing - we tried...
        }
    }

}
