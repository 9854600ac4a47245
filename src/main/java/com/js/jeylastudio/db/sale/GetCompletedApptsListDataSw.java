/*
 * Builds the list of completed appointments for a date, leaves out those already on the current
 * invoice, and installs the list in a JList. doInBackground fetches the list model from
 * AppointmentDbManager. It then walks every row of the invoice table model and removes that row's
 * appointment from the list. done installs the resulting model on the event thread. If anything in
 * the background step threw, done keeps the old model and reports an error instead.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SaleContentPanel;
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

public class GetCompletedApptsListDataSw extends SwingWorker<DefaultListModel<DrawableAppointment>, Void> {
  
    /**
     * The list is owned by the caller; only its model is replaced and it is repainted.
     */
    private final JList appointmentList;
    private final Date appointmentDate;
    
    public GetCompletedApptsListDataSw (JList appointmentList, Date appointmentDate) {
        this.appointmentList = appointmentList;
        this.appointmentDate = appointmentDate;     
    }
    
    @Override
    protected DefaultListModel<DrawableAppointment> doInBackground() throws Exception {
        DefaultListModel<DrawableAppointment> listModel = AppointmentDbManager.getCompletedAppointments(appointmentDate);
        
        //remove already loaded items
        for(int i = 0; i < SaleContentPanel.getInvoiceTableModel().getRowCount(); i++) {
            // A value of another type in that column would throw ClassCastException, which reaches
            // done as an ExecutionException.
            SaleInvoiceRowItem appt = (SaleInvoiceRowItem) SaleContentPanel.getInvoiceTableModel().getValueAt(i, 12);
            listModel.removeElement(appt.getAppointmentItem());
        }
        
        return listModel;
    }

    @Override
    protected void done() {
       
        // Stays null when get() throws, so the existing model is left in place.
        DefaultListModel<DrawableAppointment> listModel = null;
        try {
            
            listModel = get();
                       
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
         
        //JList rejects a null model
        if (listModel != null) {
            appointmentList.setModel(listModel);
        }
        // The repaint runs on both outcomes.
        appointmentList.repaint();
        
        
    }
    
    /**
     * Logs the failure and queues an appointment invoice error dialog; SQL detail is logged only
     * when ex is itself an SQLException.
     */
    private void handleDbError(Exception ex) {
        //log db error
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving completed appointments for invoice appointments screen:\n{0}",
                ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        //display error
        try {
            // The dialog is queued with invokeLater, so it opens after done has finished updating
            // the list.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.invoice.errorFrame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.invoice.errorMsg"),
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
