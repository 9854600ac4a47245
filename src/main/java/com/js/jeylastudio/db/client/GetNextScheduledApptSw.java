/*
 * Looks up a client's next scheduled appointment off the event thread and writes it into a label.
 * doInBackground returns the Optional from ClientDbManager without catching anything, so a failure
 * reaches done as an exception from get. done then shows the time and date in plain text. When the
 * Optional is empty or the lookup failed, it shows a localized no-appointment message in italics
 * instead. Failures are also logged and shown in an error dialog.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * This class attempts to retrieve a client's next 
 * scheduled appointment from the database.
 */
public class GetNextScheduledApptSw extends SwingWorker<Optional<LocalDateTime>, Void> {
    /**
     * Label that done writes to; it is only touched from done, on the event thread.
     */
    private final FormLabel nextApptValue;
    private final String clientId;
    
    public GetNextScheduledApptSw(FormLabel nextApptValue, String clientId) {
        this.nextApptValue = nextApptValue;
        this.clientId = clientId;
    }
    
    @Override
    protected Optional<LocalDateTime> doInBackground() throws Exception {  
        // Any exception thrown here is wrapped by SwingWorker and rethrown from get in done.
        return ClientDbManager.getNextScheduledAppointment(clientId);  
    }
    
    @Override
    protected void done(){
        // Starts empty so that a failed get falls through to the no-appointment text.
        Optional<LocalDateTime> nextApptDate = Optional.empty();
        try {
            nextApptDate = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        if (nextApptDate.isPresent()){                             
            // Time comes first and is lower-cased: in an English locale 14:05 formats as "2:05PM"
            // and becomes "2:05pm".
            String apptTime = DateTimeFormatter.ofPattern("h:mma").format(nextApptDate.orElseThrow())
                    .toLowerCase();
            // FULL style gives the locale's longest date form, including the weekday name.
            String apptDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
                    .format(nextApptDate.orElseThrow());
            
            nextApptValue.setText(apptTime + " " + apptDate);
            nextApptValue.setPlain();
        }else{
            nextApptValue.setText(JeylaStudio.getResourceBundle().getString("client.label.nextAppt.noAppt"));
            nextApptValue.setItalic();
        }
    }
    
    private void handleDbError(Exception ex){
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving client next scheduled appointment:\n{0}", ex.toString());
                
        //Log the SQL exception
        if (ex instanceof SQLException){
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        }
        
        try{
            // Dialog work is queued on the event thread; the glass pane is shaded before the
            // dialog is shown and hidden after setVisible returns.
            SwingUtilities.invokeLater(() ->{    
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("client.retrieveInfo.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.retrieveInfo.errorMsg"), 
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex, 
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }); 
        }catch(Exception e){}         
    }
}
