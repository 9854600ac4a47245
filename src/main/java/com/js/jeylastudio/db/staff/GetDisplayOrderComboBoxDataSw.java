/*
 * Fills the staff display order combo box with positions 1 to N and selects the position given at
 * construction. The background step counts all staff and falls back to 1 on failure. done() then
 * builds the integer model on the event dispatch thread. After setting the model and selection it
 * disables the apply button and clears StaffContentPanel's changed-data flag, so the refreshed
 * combo box starts with no pending edit.
 */
package com.js.jeylastudio.db.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.staff.StaffContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetDisplayOrderComboBoxDataSw extends SwingWorker<Integer, Void> {

    // Instance Variables
    private final JComboBox displayOrderComboBox;
    /**
     * A 1-based position; -1 makes done() add one extra slot and select it.
     */
    private final int selectedDisplayOrder;
    private final JButton applyChangesBtn;

    /**
     * Instantiates a new instance of GetDisplayOrderComboBoxDataSw.
     * 
     * @param displayOrderComboBox JComboBox of staff.
     * @param selectedDisplayOrder The staff display order setting.
     * @param applyChangesBtn Apply changes button.
     */
    public GetDisplayOrderComboBoxDataSw(JComboBox displayOrderComboBox, int selectedDisplayOrder, JButton applyChangesBtn) {
        this.displayOrderComboBox = displayOrderComboBox;
        this.selectedDisplayOrder = selectedDisplayOrder;
        this.applyChangesBtn = applyChangesBtn;
    }
    
    @Override
    protected Integer doInBackground() throws Exception {
    
        int staffCount = 1;
        
        try {
            
            // On failure staffCount keeps its default of 1, so the combo box still gets one entry.
            staffCount = StaffDbManager.getAllStaffCount();
            
        } catch (Exception ex) {
            
            // This call runs off the event dispatch thread, which is why handleDbError hands its
            // dialog to invokeLater.
            handleDbError(ex);
        }
        
        return staffCount;
    }

    @Override
    protected void done() {

        int staffCount = 1;
        int selectedIndex;
        
        try {

            staffCount = get();

        } catch (InterruptedException | ExecutionException ex) {

            handleDbError(ex);
        }
        
        // An extra slot is added when there are no staff, so the list is never empty, or when the
        // position is -1. Example: 4 staff with order -1 give items 1 to 5 with 5 selected, and 0
        // staff give a single item 1.
        if (staffCount == 0 || selectedDisplayOrder == -1) {
            staffCount++;
        }
        
        // The last item is selected unless the loop finds one equal to selectedDisplayOrder.
        // Example: 4 staff with order 2 give items 1 to 4, and index 1 is selected.
        selectedIndex = staffCount - 1;
        
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel<>();
        
        for (int i = 0; i < staffCount; i++) {
            
            comboModel.addElement(i + 1);
            
            if ((i + 1) == selectedDisplayOrder) {
                selectedIndex = i;
            }
        }
        
        displayOrderComboBox.setModel(comboModel);
        displayOrderComboBox.setSelectedIndex(selectedIndex);
        displayOrderComboBox.repaint();
        // These run after setModel and setSelectedIndex, so any change flagged while the selection
        // was being set is cleared.
        applyChangesBtn.setEnabled(false);
        StaffContentPanel.setChangedDataExists(false);
    }
    
    
/*
 *------------------------------------------------------------------------------------------------- 
 *  Private Methods
 *-------------------------------------------------------------------------------------------------
 */   

    /**
     * Handles database errors.
     * 
     * @param ex Exception
     */
    private void handleDbError(Exception ex) {
        
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving staff display order combo box data:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        }

        try {
            SwingUtilities.invokeLater(() -> {

                MainGlassPane gp = ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane());
                gp.showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("staffPanel.getStaffDetails.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("staffPanel.getStaffDetails.errorMsg") + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);

                gp.hideMainGlassPane();
            });        
        } catch (Exception e) {
        }
    }    
}
