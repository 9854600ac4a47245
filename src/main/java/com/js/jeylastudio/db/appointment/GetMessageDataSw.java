/*
 * Loads the appointment messages for one calendar date in the background and installs them as the
 * model of a JList once done() runs on the event thread. If the load fails, the error is logged
 * and reported in a dialog over a shaded glass pane. The list is then given an empty model, so
 * messages from the previous date do not stay on screen.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.AppointmentMessageWthStaffName;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetMessageDataSw extends SwingWorker<DefaultListModel<AppointmentMessageWthStaffName>,Void>{
    
    /**
     * Raw JList. Its model is replaced wholesale in done() rather than edited.
     */
    private final JList messageList;
    
    private final Date calendarDate;
    
    /**
     * The date selects which appointment messages are loaded. One worker serves one date.
     */
    public GetMessageDataSw(JList messageList,Date calendarDate) {
        this.messageList=messageList;
        this.calendarDate=calendarDate;
    }

    @Override
    protected DefaultListModel<AppointmentMessageWthStaffName> doInBackground() throws Exception {
        // Exceptions are not caught here. SwingWorker holds them, and get() in done() rethrows
        // them wrapped in ExecutionException.
        DefaultListModel<AppointmentMessageWthStaffName> messages=AppointmentDbManager.getAppointmentMessages(calendarDate);
        return messages;
    }

    @Override
    protected void done() {
        DefaultListModel<AppointmentMessageWthStaffName> listModel=null;
        try {
            // Blocks only briefly because done() runs after doInBackground has finished.
            listModel=get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        // A failed load leaves listModel null. Replacing it with an empty model clears the list
        // instead of keeping the old entries.
        if (listModel==null) listModel=new DefaultListModel<>();
               
        messageList.setModel(listModel);
        messageList.repaint();
    }
    
    /**
     * Only done() calls this, so invokeLater queues the dialog after done() returns, once the list
     * has already been emptied. It reuses the message-count error keys for its title and text.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,"An error occurred retrieving appointment messages:\n{0}",ex.toString());
        if (ex instanceof SQLException) LogSql.SQLExceptionLog((SQLException)ex,JeylaStudio.getLogger());
        
        try {

            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                List<String> btns=new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.messageCnt.errorFrame"),MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.messageCnt.errorMsg"),JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))+ex,ImageLoader.getIcon("errorIcon.svg"),btns,true,false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {}   

    }
    
}
