/*
 * Loads the staff rostered on a given date, with their services, into a combo box for moving an
 * appointment. It then preselects the staff member of the appointment currently held by
 * AppointmentContentPanel. doInBackground catches load errors and returns null. done() then fills
 * the combo with an empty model and selects nothing.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthServicesComboBoxImp;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentContentPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetMoveAppointmentStaffComboSw extends SwingWorker<DefaultListModel<StaffwthServicesComboBoxImp>,Void>{

    private final JComboBox staffCombo;
    /**
     * The date whose roster is read. Its day code is derived from it by JsDateUtil.
     */
    private final Date rosteredDate;

    public GetMoveAppointmentStaffComboSw(JComboBox staffCombo,Date rosteredDate) {
        this.staffCombo=staffCombo;
        this.rosteredDate=rosteredDate;
    }

    @Override
    protected DefaultListModel<StaffwthServicesComboBoxImp> doInBackground() throws Exception {
        
        DefaultListModel<StaffwthServicesComboBoxImp> listModel=null;
        
        try {
            // The roster lookup receives both the date and its day code, both taken from the same
            // rosteredDate.
            listModel=StaffDbManager.getRosteredStaffwthServices(this.rosteredDate,JsDateUtil.getDayCode(this.rosteredDate));
        } catch (Exception ex) {
            handleDbError(ex);
        }

        return listModel;
    }

    @Override
    protected void done() {
        DefaultListModel<StaffwthServicesComboBoxImp> listModel=null;
        try {
            listModel=get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        if (listModel==null) listModel=new DefaultListModel<>();
        
        // Requires the panel's current appointment staff details to be set. Their id is compared
        // with equals against each rostered entry.
        String currentStaffId=AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getId();
        
        // Stays -1 when the current staff member is not rostered on the date, which leaves the
        // combo with no selection.
        int currentStaffIndexPos=-1;
        for (int i=0; i < listModel.getSize(); i++) {
            if (listModel.get(i).getId().equals(currentStaffId)) {
                currentStaffIndexPos=i;
                break;
            }
        }
        
        // The combo model is built from an array copy, so the indexes found above still match the
        // combo's items.
        Object[] staffArr=listModel.toArray();
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(staffArr);

        staffCombo.setModel(comboModel);
        
        // clear the selection before selecting the current staff member
        staffCombo.setSelectedIndex(-1);
        // Clearing to -1 first matters because DefaultComboBoxModel built from a non-empty array
        // already selects its first item. Without the clear, when the current staff member is at
        // index 0, setting the same item again would not register as a selection change.
        staffCombo.setSelectedIndex(currentStaffIndexPos);

        staffCombo.repaint();
    }
    
    /**
     * Reached from the background thread or from done(). The dialog is always queued onto the
     * event thread.
     */
    private void handleDbError(Exception ex) { 
        JeylaStudio.getLogger().log(Level.WARNING,"An error occurred retrieving staff details for move appointment screen:\n{0}",ex.toString());
        if (ex instanceof SQLException) LogSql.SQLExceptionLog((SQLException)ex,JeylaStudio.getLogger());
        
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns=new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.generic.errorFrame"),MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.generic.errorMsg"),JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))+ex,ImageLoader.getIcon("errorIcon.svg"),btns,true,false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {}   
    }
    
}
