/*
 * Handles drag and drop for a service's equipment list. Equipment dragged in from the chooser is
 * copied in at the drop position, and an entry dragged out of the list is removed from it once the
 * move finishes. The chooser, the list model and three buttons are supplied by the constructor and
 * shared across all callbacks. Swing calls getSourceActions and createTransferable when a drag
 * starts, canImport while it hovers, importData on the drop and exportDone on the source
 * afterwards. Each change sets the changed-data flag in ServicesContentPanel and updates the save,
 * insert and remove buttons.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserEquipmentDnD;

import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

class ServiceInputEquipmentListTransferHandler extends TransferHandler {

    // Reference to equipmentSlidingListChooser
    private EquipmentSlidingListChooser equipmentSlidingListChooser = null;
    /**
     * Model checked by canImport to refuse duplicates; importData instead inserts into the model
     * of the component actually dropped on.
     */
    private DefaultListModel serviceInputEquipmentListModel = null;

    // Reference to the buttons
    private JButton saveEditItemBtn = null;
    private JButton serviceInputEquipmentListInsertBtn = null;
    private JButton serviceInputEquipmentListRemoveBtn = null;

    public ServiceInputEquipmentListTransferHandler(EquipmentSlidingListChooser equipmentSlidingListChooser,
        DefaultListModel serviceInputEquipmentListModel,
        JButton saveEditItemBtn,
        JButton serviceInputEquipmentListInsertBtn,
        JButton serviceInputEquipmentListRemoveBtn) {
        this.equipmentSlidingListChooser = equipmentSlidingListChooser;
        this.serviceInputEquipmentListModel = serviceInputEquipmentListModel;
        this.saveEditItemBtn = saveEditItemBtn;
        this.serviceInputEquipmentListInsertBtn = serviceInputEquipmentListInsertBtn;
        this.serviceInputEquipmentListRemoveBtn = serviceInputEquipmentListRemoveBtn;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // Only real drops are accepted, never clipboard paste.
        if (!support.isDrop()) {
            return false;
        }

        // If the flavour check throws, the error is logged and the method carries on; the later
        // getTransferData call then decides.
        try {
            if (!support.isDataFlavorSupported(equipmentSlidingListChooser.getDnDServiceFlavor())) {
                return false;
            }
        } catch (Exception ex) {
            JeylaStudio.getLogger().warning(ex.toString());
        }

        SlidingListChooserEquipmentDnD data;
        try {
            data = (SlidingListChooserEquipmentDnD) support.getTransferable().getTransferData(equipmentSlidingListChooser.
                getDnDServiceFlavor());
        } catch (Exception e) {
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }

        // Do not allow dragging when the equipment already exists in the list
        if (serviceInputEquipmentListModel.contains(data.getEquipment())) {
            return false;
        }

        // Example: a source offering COPY_OR_MOVE (3) gives 3 & 1 = 1, so the drop is forced to
        // COPY and accepted. A source offering only MOVE (2) gives 2 & 1 = 0, so the drop is
        // rejected. Drags out of this handler's own list therefore cannot be dropped back in.
        boolean copySupported = (COPY & support.getSourceDropActions()) == COPY;
        if (copySupported) {
            support.setDropAction(COPY);
            return true;
        }
        return false;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        if (!support.isDrop()) {
            return false;
        }

        try {
            if (!support.isDataFlavorSupported(equipmentSlidingListChooser.getDnDServiceFlavor())) {
                return false;
            }
        } catch (Exception e) {
        }

        // The JList index is an insertion point; dropping below the last of three rows gives 3,
        // which appends.
        JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
        int index = dl.getIndex();

        // Get the data that is being dropped.
        SlidingListChooserEquipmentDnD data;
        try {
            data = (SlidingListChooserEquipmentDnD) support.getTransferable().getTransferData(equipmentSlidingListChooser.
                getDnDServiceFlavor());
        } catch (Exception e) {
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }

        // Insert the equipment into the target list
        JList list = ((JList) support.getComponent());
        DefaultListModel model = (DefaultListModel) list.getModel();
        model.insertElementAt(data.getEquipment(), index);

        // Mark data as having changed.
        ServicesContentPanel.setChangedDataExists(true);
        // The save button is enabled only on screen 7; on other screens only the changed flag is
        // set.
        if (ServicesContentPanel.getCurrentScreen() == 7) {
            saveEditItemBtn.setEnabled(true);
        }

        // Show the equipment added.
        Rectangle rect = list.getCellBounds(index, index);
        list.scrollRectToVisible(rect);
        list.setSelectedIndex(index);

        // Insert is disabled because the dropped equipment is now in the list; remove is enabled
        // because the list now has at least one entry.
        disableInsertButton();
        enableRemoveButton();

        return true;
    }

    @Override
    public void exportDone(JComponent comp, Transferable trans, int action) {
        // Only a completed MOVE removes anything; a cancelled or rejected drag leaves the list
        // unchanged.
        if (action != MOVE) {
            return;
        }

        JList source = (JList) comp;
        DefaultListModel model = (DefaultListModel) source.getModel();

        // Remove the moved item from the original list.
        model.remove(source.getSelectedIndex());

        // Mark data as having changed.
        ServicesContentPanel.setChangedDataExists(true);
        if (ServicesContentPanel.getCurrentScreen() == 7) {
            saveEditItemBtn.setEnabled(true);
        }

        // Take care of the previous selected list index.
        source.clearSelection();

        source.repaint();

        disableRemoveButton();

        // When the category list is showing, insert stays disabled. Otherwise insert is re-enabled
        // only if a service row is selected in the chooser and its value is not already in this
        // list.
        if (equipmentSlidingListChooser.isCategoryListShowing()) {
            disableInsertButton();
            equipmentSlidingListChooser.requestFocusInCategoryList();
        } else {
            if (equipmentSlidingListChooser.getSelectedServiceIndex() != -1) {
                if (!model.contains(equipmentSlidingListChooser.getSelectedServiceValue(equipmentSlidingListChooser.getSelectedServiceIndex()))) {
                    enableInsertButton();
                }
            }
            equipmentSlidingListChooser.requestFocusInServiceList();
        }
    }

    @Override
    public int getSourceActions(JComponent comp) {
        // Drags out of a list offer only MOVE, which exportDone needs before it removes the entry.
        if (comp instanceof JList) {
            return MOVE;
        } else {
            return NONE;
        }
    }

    @Override
    public Transferable createTransferable(JComponent comp) {
        if (comp instanceof JList) {
            try {
                // Uses the selected element. With no selection the index is -1, getElementAt
                // throws, and the exception is logged, so null is returned and no transfer is
                // created.
                Transferable DndService = new SlidingListChooserEquipmentDnD<>((EquipmentSlidingListImp) ((JList) comp).getModel().getElementAt(((JList) comp).getSelectedIndex()),
                    equipmentSlidingListChooser.getDnDServiceFlavor());
                return DndService;
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed creating transfer handler for equipment sliding list chooser:{0}", ex.toString());
            }
        }

        return null;
    }
    
    private void enableInsertButton(){
        serviceInputEquipmentListInsertBtn.setEnabled(true);
        buttonRepaint(serviceInputEquipmentListInsertBtn);
    }
    
    private void disableInsertButton(){
        serviceInputEquipmentListInsertBtn.setEnabled(false);
        buttonRepaint(serviceInputEquipmentListInsertBtn);
    }
    
    private void enableRemoveButton(){
        serviceInputEquipmentListRemoveBtn.setEnabled(true);
        buttonRepaint(serviceInputEquipmentListRemoveBtn);
    }
    
    private void disableRemoveButton(){
        serviceInputEquipmentListRemoveBtn.setEnabled(false);
        buttonRepaint(serviceInputEquipmentListRemoveBtn);
    }
    
    /**
     * Repaints right away on the event dispatch thread, or queues the repaint there through
     * invokeLater when called from another thread.
     */
    private void buttonRepaint(final JButton btn) {
        if (SwingUtilities.isEventDispatchThread()) {
            btn.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    btn.repaint();
                }
            });
        }
    }
}
