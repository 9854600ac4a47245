/*
 * Updates a messages button's icon and tooltip to show a count of appointment messages. Built with
 * a date, it fetches the count from AppointmentDbManager in the background. Built with INCREMENT
 * or DEINCREMENT, it takes the current count from the first space-separated word of the button's
 * tooltip and moves it by one. done() then runs on the event thread and chooses the icon and the
 * singular or plural tooltip wording. Failures are logged and reported in a FormDialog shown over
 * a shaded main glass pane.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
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

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetMessageCntSw extends SwingWorker<Integer,Void>{
    
    /**
     * Action codes for the second constructor. The date constructor always uses FETCH_COUNT.
     */
    public static final short INCREMENT=1;
    public static final short DEINCREMENT=2;
    public static final short FETCH_COUNT=3;
    
    /**
     * Set once at construction. A value other than the three codes leaves the count at 0, so
     * done() shows the no-messages icon.
     */
    private final short action;
    
    private final Icon messageIcon;
    private final Icon noMessagesIcon;
    
    private final JButton messagesBtn;
    
    /**
     * Only the fetch constructor sets this. It stays null for increment and decrement, which never
     * read it.
     */
    private Date appointmentDate=null;
    
    public GetMessageCntSw(JButton messagesBtn,Date appointmentDate) {
        this.messagesBtn=messagesBtn;
        this.appointmentDate=appointmentDate;
        this.action=FETCH_COUNT;
        this.noMessagesIcon=ImageLoader.getIcon("noMessagesIcon.svg");
        this.messageIcon=ImageLoader.getIcon("messagesIcon.svg");
    }
    
    /**
     * Adjusts the count shown on the button without querying. The button's tooltip must already
     * begin with a number, which a previous run of done() provides.
     */
    public GetMessageCntSw(JButton messagesBtn,short action) {
        this.messagesBtn=messagesBtn;
        this.action=action;
        this.noMessagesIcon=ImageLoader.getIcon("noMessagesIcon.svg");
        this.messageIcon=ImageLoader.getIcon("messagesIcon.svg");
    }

    @Override
    protected Integer doInBackground() throws Exception {
        int lclMessageCnt=0;
        
        // Only FETCH_COUNT touches the database. The other two actions work from the count already
        // on screen.
        if (this.action==FETCH_COUNT) lclMessageCnt=retrieveMessageCnt();
        else if (this.action==DEINCREMENT) {
            // The count is the tooltip's first space-separated word. For example, a tooltip such
            // as "3 messages" gives "3", and 2 after the decrement. A first word that is not a
            // number makes parseInt throw, and done() then receives it as an ExecutionException.
            String currentCnt=messagesBtn.getToolTipText().split(" ")[0];
            int newCnt=Integer.parseInt(currentCnt);
            newCnt--;
            lclMessageCnt=newCnt;
        } else if (this.action==INCREMENT) {
            // Same parsing as the decrement branch, but adds one. For example, "1 message" becomes
            // 2, and done() then switches to the plural wording.
            String currentCnt=messagesBtn.getToolTipText().split(" ")[0];
            int newCnt=Integer.parseInt(currentCnt);
            newCnt++;
            lclMessageCnt=newCnt;
        }
            
        return lclMessageCnt;
    }
    
    /**
     * Returns 0 when the query fails, after reporting the error, so the button falls back to the
     * no-messages state.
     */
    private int retrieveMessageCnt() {
        int messageCount=0;
        
        try {
            messageCount=AppointmentDbManager.getAppointmentMessageCount(appointmentDate);
        } catch (Exception ex) {
            handleDbError(ex);
        }
        
        return messageCount;
    }

    @Override
    protected void done() {
        int lclMessageCnt=0;
        
        try {
            // If get() fails, the count stays 0 and the button is shown as having no messages.
            lclMessageCnt=get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        // A count above 1 uses the plural key and exactly 1 uses the singular key. Zero or a
        // negative result shows the no-messages icon with the plural key and "0". For example,
        // decrementing from 1 gives 0 and switches the icon.
        if (lclMessageCnt > 0) {
            messagesBtn.setIcon(messageIcon);
            if (lclMessageCnt >1) {
                messagesBtn.setToolTipText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.messagesCount.tooltip"),lclMessageCnt));
            } else {
                messagesBtn.setToolTipText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.messageCount.tooltip"),lclMessageCnt));
            }
        } else {
            messagesBtn.setIcon(noMessagesIcon);
            messagesBtn.setToolTipText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.messagesCount.tooltip"),"0"));
        }
    }
    
    /**
     * Can be called from the background thread (retrieveMessageCnt) or the event thread (done).
     * invokeLater queues the dialog on the event thread in both cases. The glass pane is shaded
     * before the dialog is shown and hidden once setVisible returns.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,"An error occurred retrieving appointment messages:\n{0}",ex.toString());
        // SQLExceptions are logged a second time with their extra detail through LogSql.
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
