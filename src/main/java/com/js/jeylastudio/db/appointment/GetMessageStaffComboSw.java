/*
 * Fills a staff combo box with the active staff from StaffDbManager, placing a blank entry first
 * to stand for no staff member. It then selects the entry whose id equals the given staff id.
 * After the model and selection are in place, it clears AppointmentContentPanel's changed-data
 * flag. Load errors are caught inside doInBackground, so done() normally receives null and still
 * builds a combo holding just the blank entry.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentContentPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetMessageStaffComboSw extends SwingWorker<DefaultListModel<StaffComboBoxImp>,Void>{

    private final JComboBox staffCombo;
    /**
     * The id to preselect. If no entry's id equals it, the blank entry stays selected.
     */
    private final String selectedStaffId;

    public GetMessageStaffComboSw(JComboBox staffCombo,String staffId) {
        this.staffCombo=staffCombo;
        this.selectedStaffId=staffId;
    }
    
    @Override
    protected DefaultListModel<StaffComboBoxImp> doInBackground() throws Exception {
        
        // Failures are reported here and turned into a null result, so get() in done() usually
        // succeeds even after a database error.
        DefaultListModel<StaffComboBoxImp> listModel=null;
        try {
            listModel=retrieveComboBoxStaff();
        } catch (Exception ex) {
            handleDbError(ex);
        }

        return listModel;
    }
    
    private DefaultListModel<StaffComboBoxImp> retrieveComboBoxStaff() throws Exception {
        DefaultListModel<StaffComboBoxImp> listModel;
        listModel=StaffDbManager.getActiveStaff();
        return listModel;
    }

    @Override
    protected void done() {
        // Null here means either a caught load error or a failure in get().
        DefaultListModel<StaffComboBoxImp> listModel=null;
        try {
            listModel=get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        // The blank entry is inserted even into an empty model, so the combo always has at least
        // one item at index 0.
        if (listModel==null) listModel=new DefaultListModel<>();
        
        // blank first entry for no staff member
        listModel.add(0, new StaffComboBoxImp());
        
        // The combo model is built from a copy of the list as an array. Later changes to listModel
        // do not reach the combo.
        Object[] staffArr=listModel.toArray();
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(staffArr);

        staffCombo.setModel(comboModel);
        // Defaults the selection to the blank entry before the search below, so an unmatched id
        // leaves "no staff" selected.
        staffCombo.setSelectedIndex(0);

        // This is a linear search that stops at the first match. For example, with blank, A and B
        // and an id equal to B's, the selection moves to B.
        for (Object author : staffArr) {
            if (((StaffComboBoxImp)author).getId().equals(this.selectedStaffId)) {
                staffCombo.getModel().setSelectedItem(author);
                break;
            }
        }

        staffCombo.repaint();
        
        // Runs after the selection has been set, so the flag is false once the combo has been
        // filled.
        AppointmentContentPanel.setChangedDataExists(false);

    }
    
    /**
     * Can run on the background thread from doInBackground or on the event thread from done().
     * invokeLater puts the dialog on the event thread either way.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,"An error occurred retrieving staff details for appointment messages:\n{0}",ex.toString());
        if (ex instanceof SQLException) LogSql.SQLExceptionLog((SQLException)ex,JeylaStudio.getLogger());
        
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns=new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("staffPanel.getStaffDetails.errorFrame"),JeylaStudio.getResourceBundle().getString("staffPanel.getStaffDetails.errorMsg")+ex,ImageLoader.getIcon("errorIcon.svg"),btns,true,false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {}   
    }
    
}
