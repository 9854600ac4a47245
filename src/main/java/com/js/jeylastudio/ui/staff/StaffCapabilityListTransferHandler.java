package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserServiceDnD;
import com.js.jeylastudio.ui.ServiceSlidingListChooser;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.TransferHandler;

/**
 * Handles drag and drop of services into and out of the staff member's capability list.
 */
public class StaffCapabilityListTransferHandler extends TransferHandler{

    private ServiceSlidingListChooser serviceChooser = null;
    /**
     * The capability list model, checked for duplicates and for whether every service has been
     * inserted.
     */
    private DefaultListModel dndCapabilitylistModel = null;
    
    // Handy to access save edit button and insert/remove buttons here to update after insert/remove 
    // drop or move
    private JButton saveEditButton = null;
    private JButton insertCapabilityServiceBtn = null;
    private JButton removeCapabilityServiceBtn = null;
    private JButton insertAllCapabilityServiceBtn = null;
    
    
    public StaffCapabilityListTransferHandler(ServiceSlidingListChooser serviceChooser,
            DefaultListModel dndCapabilitylistModel, JButton saveEditButton, 
            JButton insertCapabilityServiceBtn,
            JButton removeCapabilityServiceBtn, JButton insertAllCapabilityServiceBtn){
        this.serviceChooser = serviceChooser;
        this.dndCapabilitylistModel = dndCapabilitylistModel;
        this.saveEditButton = saveEditButton;
        this.insertCapabilityServiceBtn = insertCapabilityServiceBtn;
        this.removeCapabilityServiceBtn = removeCapabilityServiceBtn;
        this.insertAllCapabilityServiceBtn = insertAllCapabilityServiceBtn;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support){
        
        // Only drops are accepted, never paste.
        if (!support.isDrop()){
            return false;
        }
        
        try{
            // If this check throws, the exception is only logged and the data read below decides:
            // a failed read rejects the drop.
            if (!support.isDataFlavorSupported(serviceChooser.getDnDServiceFlavor())){
                return false;
            }
        } catch(Exception ex){
            JeylaStudio.getLogger().warning(ex.toString());
        }

        SlidingListChooserServiceDnD data;
        try {
            data = (SlidingListChooserServiceDnD) support.getTransferable().
                    getTransferData(serviceChooser.getDnDServiceFlavor());
        }
        catch(Exception e){
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }

        // Keeps each service at most once in the capability list.
        if (dndCapabilitylistModel.contains(data.getService())){
            // Service already in Capability list, no need to bother adding it.
            return false;
        }

        // Only COPY drops are taken, so the source list keeps its item. Drags out of this list
        // offer only MOVE, so they can never drop back into it.
        boolean copySupported = (COPY & support.getSourceDropActions()) == COPY;
        if (copySupported){
            support.setDropAction(COPY);
            return true;
        }

        return false;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport support){
        if (!support.isDrop()){
            return false;
        }
        
        // Exceptions from the flavour check are ignored here; the data read below still rejects
        // the drop if it fails.
        try{
            if (!support.isDataFlavorSupported(serviceChooser.getDnDServiceFlavor())){
                return false;
            }
        } catch(Exception ex){
            // Do nothing
        }
        
        // Insert position comes from the drop point; the new item is then scrolled to and selected
        // at that same index.
        JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
        int index = dl.getIndex();
        SlidingListChooserServiceDnD data;
        try {
            data = (SlidingListChooserServiceDnD) support.getTransferable().
                    getTransferData(serviceChooser.getDnDServiceFlavor());
        } 
        catch(Exception e){
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }

        // Assumes the target is a JList backed by a DefaultListModel.
        JList list = (JList) support.getComponent();
        DefaultListModel model = (DefaultListModel) list.getModel();
        model.insertElementAt(data.getService(), index);

        StaffContentPanel.setChangedDataExists(true);
        // The save button is enabled only when the current screen is 2; the changed-data flag is
        // set either way.
        if (StaffContentPanel.getCurrentScreen() == 2){
            // Enable the save edit button to become available
            saveEditButton.setEnabled(true);
        }

        // Scroll to new item
        Rectangle rect = list.getCellBounds(index, index);
        list.scrollRectToVisible(rect);

        // Set the drop item as selected
        list.setSelectedIndex(index);
        
        // The dropped item is now selected, so it can be removed but not inserted again.
        disableInsertButton();
        enableRemoveButton();

        // Handle insert all button
        if (!allServicesInsertedCheck(serviceChooser.getServiceListModel()))
        {
            // Not all services are inserted yet, so available capabilities can still use insert all button => enable it
            enableInsertAllButton();
        }
        else{// All services inserted
            disableInsertAllButton();
        }
        
        return true;
    }

    /**
     * The drag image on the glass pane is hidden for every outcome, before the MOVE check, so a
     * cancelled drag also clears it.
     */
    @Override
    public void exportDone(JComponent comp, Transferable trans, int action){
        
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideDragDrawableAppointment();
        
        if (action != TransferHandler.MOVE){
            return;
        }

        JList source = (JList) comp;
        DefaultListModel model = (DefaultListModel) source.getModel();

        // Removes the currently selected item, which createTransferable used as the dragged value.
        model.remove(source.getSelectedIndex());
        StaffContentPanel.setChangedDataExists(true);

        if (StaffContentPanel.getCurrentScreen() == 2){
            // Enable the save edit button to become available
            saveEditButton.setEnabled(true);
        }

        source.clearSelection();
        // Force a redraw to show the removal of the item
        source.repaint();
        
        // Selection was just cleared, so there is nothing left to remove.
        disableRemoveButton();

        // With the category list showing no service can be chosen, so both insert buttons stay
        // off.
        if (serviceChooser.isCategoryListShowing()){ // Category selection is live
            disableInsertButton();
            disableInsertAllButton();
            serviceChooser.requestFocusInCategoryList();
        }
        else{ // Service selection is live
            if (serviceChooser.getSelectedServiceIndex() !=-1){ // Service currently selected
                // Only enable the insert buttons if the selected service is not already inserted
                if (!model.contains(
                        serviceChooser.getSelectedServiceValue(
                                serviceChooser.getSelectedServiceIndex()))){
                    enableInsertButton();
                    enableInsertAllButton();
                }
                // Selected service is in list, but are all other services in the list?
                else if (!allServicesInsertedCheck(serviceChooser.getServiceListModel())){
                    enableInsertAllButton();
                }
            }
            serviceChooser.requestFocusInServiceList();
        }
        
    }

    /**
     * Items can only be moved out of a JList; NONE stops drags from any other component.
     */
    @Override
    public int getSourceActions(JComponent comp){
    // Being dragged out of staff member capability list
        if (comp instanceof JList){
            return MOVE;
        }
        return NONE;
    }

    /**
     * Wraps the selected service for dragging. On any failure it logs and returns null, and then
     * no drag starts.
     */
    @Override
    public Transferable createTransferable(JComponent comp){
        if (comp instanceof JList){
            try {
                Transferable DndService  = 
                        new SlidingListChooserServiceDnD<ServiceSlidingListImp>(
                            (ServiceSlidingListImp)((JList) comp).getModel().
                                    getElementAt(((JList) comp).getSelectedIndex()), 
                            serviceChooser.getDnDServiceFlavor());
                return DndService;
            }
            catch(Exception ex){
                JeylaStudio.getLogger().log(Level.WARNING, 
                        "Failed creating transfer handler for sliding service chooser:{0}", 
                        ex.toString());
                return null;
            }
        }
        return null;
    }
    
    private void enableInsertButton(){
        insertCapabilityServiceBtn.setEnabled(true);
        insertCapabilityServiceBtn.repaint();
    }
    
    private void disableInsertButton(){
        insertCapabilityServiceBtn.setEnabled(false);
        insertCapabilityServiceBtn.repaint();
    }
    
    private void enableRemoveButton(){
        removeCapabilityServiceBtn.setEnabled(true);
        removeCapabilityServiceBtn.repaint();
    }
    
    private void disableRemoveButton(){
        removeCapabilityServiceBtn.setEnabled(false);
        removeCapabilityServiceBtn.repaint();
    }
    

    private void enableInsertAllButton(){
        insertAllCapabilityServiceBtn.setEnabled(true);
        insertAllCapabilityServiceBtn.repaint();
    }
    
    private void disableInsertAllButton(){
        insertAllCapabilityServiceBtn.setEnabled(false);
        insertAllCapabilityServiceBtn.repaint();
    }
    
    // Is every service in the overall staff member offering service list in the current staff 
    // member's capability list?
    private boolean allServicesInsertedCheck(ListModel model) {
        for (int i = 0; i<model.getSize(); i++){
            if (!dndCapabilitylistModel.contains(model.getElementAt(i))){
                // At least one is NOT in list
                return false;
            }
        }
        return true;
    }

    
}
