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

/**
 * Retrieve the staff which are rostered on for the given date and populate
 * the staff combo box on the screen. Mark the current staff member for the
 * appointment.
 */
public class GetAnotherAppointmentStaffComboSw extends SwingWorker<
        DefaultListModel<StaffwthServicesComboBoxImp>, Void> {

    private JComboBox staffCombo;
    private Date rosteredDate;
    
    /**
     * Retrieve the staff (who are actually rostered on [ignoring capabilities])
     * for the supplied date and load the details onto the staff combo for
     * the scheduling another appointment screen. Retain the current appointment
     * selection in the combo box.
     * @param staffCombo staff combo which is to be updated with the roster
     * information.
     * @param rosteredDate rostered date for staff.
     */
    public GetAnotherAppointmentStaffComboSw(JComboBox staffCombo, Date rosteredDate) {
        this.staffCombo = staffCombo;
        this.rosteredDate = rosteredDate;
    }    
    
    @Override
    protected DefaultListModel<StaffwthServicesComboBoxImp> doInBackground() throws Exception {
        // Stays null if the query fails, and done then installs an empty combo model.
        DefaultListModel<StaffwthServicesComboBoxImp> listModel = null;
        try {
            listModel = StaffDbManager.getRosteredStaffwthServices(
                    rosteredDate, 
                    JsDateUtil.getDayCode(rosteredDate));
        } catch (Exception ex) {
            // Failures are handled here and null is returned. handleDbError queues its dialog with
            // invokeLater because this code runs on a background thread.
            handleDbError(ex);
        }
        return listModel;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void done() {
        DefaultListModel<StaffwthServicesComboBoxImp> listModel = null;
        try {
            // If get fails, listModel stays null and the combo is still reset, to an empty model.
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        // This is the staff member on the appointment being rescheduled. If they are not rostered
        // for the date, the index stays -1.
        String currentStaffId = 
                AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getId();
        int currentStaffIndexPos = -1;
        
        Object[] staffArr;
        if (listModel != null) {
            // need to search for position of appointment staffer
            for (int i =0; i < listModel.getSize(); i++) {
                // The first entry with a matching id wins.
                if (listModel.get(i).getId().equals(currentStaffId)) {
                    currentStaffIndexPos = i;
                    break;
                }
            }
            // The entries are copied into an array for the combo model. Later changes to listModel
            // do not reach the combo.
            staffArr = listModel.toArray();
            
        } else {
            staffArr = new Object[]{};
        }
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(staffArr);
        staffCombo.setModel(comboModel);
        staffCombo.setSelectedIndex(-1); // reload the staff combobox to repaint
        // An index of -1 is valid for JComboBox and leaves nothing selected when the current
        // staffer is absent.
        staffCombo.setSelectedIndex(currentStaffIndexPos); // repaint staff combo
        staffCombo.repaint();
    }
    
    private void handleDbError(Exception ex) {
        // Logs first, so the failure is recorded even if showing the dialog fails.
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving staff details for schedule another appointment screen:\n{0}", ex.toString());
        if (ex instanceof java.sql.SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // This method can be called from doInBackground off the event dispatch thread, so the
            // dialog is always queued onto that thread.
            SwingUtilities.invokeLater(() -> {
                // display error to user
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                new FormDialog(
                        JeylaStudio.getResourceBundle().getString(
                                "appointment.generic.errorFrame"), 
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.generic.errorMsg"), 
                                    JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))
                                    + ex, 
                    ImageLoader.getIcon("errorIcon.svg"), 
                    btns, true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
            // do nothing; runnable error
        }
    }
}
