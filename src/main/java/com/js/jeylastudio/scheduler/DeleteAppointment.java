package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Deletes an appointment and records its cancellation in one transaction, then confirms to the
 * user.
 */
public class DeleteAppointment implements Runnable {
    
    private final String cancelId;
    private final Appointment appointment;
    private final Staff staff;
    private final String reason;


    /**
     * Deletes the provided Appointment, then inserts a new cancellation record into the database.
     * @param cancelId ID for the cancellation record to be inserted.
     * @param appointment Appointment to be cancelled.
     * @param staff Staff member who cancelled the appointment, to be recorded in DB.
     * @param reason Reason for cancellation to be recorded in the DB.
     */
    public DeleteAppointment(String cancelId, Appointment appointment, Staff staff, String reason) {
        this.cancelId = cancelId;
        this.appointment = appointment;
        this.staff = staff;
        this.reason = reason;
    }    
    
    @Override
    public void run() {
        try {
            // The delete and the cancellation insert commit together, so neither persists alone.
            DatabaseManager.beginTransaction();
            
            //Delete appointment
            AppointmentDbManager.deleteAppointment(appointment.getId());
                       
            //Insert new appointment cancellation records
            AppointmentDbManager.insertApptCancelled(cancelId,
                    appointment.getId(),
                    staff.getId(),
                    reason);             
            
            DatabaseManager.commitTransaction();
            
            //display info msg on glass pane
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            // The same resource string "studiojey.cancelled" fills both the title and the message.
            // The message uses it in lower case.
            FormDialog dialog = new FormDialog(
                                        MessageFormat.format(
                                                JeylaStudio.getResourceBundle().getString("appointment.message.appt.cancel.confirm.frame"),
                                                JeylaStudio.getResourceBundle().getString("studiojey.cancelled")),
                                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.message.appt.cancel.confirm.msg"),
                                                JeylaStudio.getResourceBundle().getString("studiojey.cancelled").toLowerCase()),
                                        ImageLoader.getIcon("completeIcon.svg"),
                                        btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        
        }
        catch(Exception ex) {
            //Transaction Failed - roll back
            try {
                // A rollback failure is only logged. The original exception is still passed to
                // handleDbError.
                DatabaseManager.rollbackTransaction();
            }
            catch(Exception ex1) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back delete appointment transaction: {0}", ex1.toString());
            }
            
            ErrorHandler.handleDbError(ex);

            
        }   
    }
    
}
