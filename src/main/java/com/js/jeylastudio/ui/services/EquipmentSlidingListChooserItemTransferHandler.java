/*
 * Transfer handler for the equipment chooser's item list that serves as both drop target and drag
 * source. As a target, it accepts only drops that offer the chooser's flavour and allow a move. As
 * a source, it offers copy from a JList and wraps the selected EquipmentSlidingListImp, with the
 * chooser's flavour, in a SlidingListChooserEquipmentDnD. exportDone does nothing, so the source
 * list keeps its element after a drop.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserEquipmentDnD;

import java.awt.datatransfer.Transferable;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

class EquipmentSlidingListChooserItemTransferHandler extends TransferHandler {

    private EquipmentSlidingListChooser equipmentSlidingListChooser = null;

    public EquipmentSlidingListChooserItemTransferHandler(
            EquipmentSlidingListChooser equipmentSlidingListChooser) {
        this.equipmentSlidingListChooser = equipmentSlidingListChooser;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // Only drops can be imported
        if (!support.isDrop()) {
            return false;
        }
        // Check if Data Flavour supported
        try {
            // If the flavour check throws, the warning is logged and the decision falls through to
            // the action check below.
            if (!support.isDataFlavorSupported(equipmentSlidingListChooser.getDnDServiceFlavor())) {
                return false;
            }
        } catch (Exception ex) {
            JeylaStudio.getLogger().warning(ex.toString());
        }
        // Check if move action supported
        boolean copySupported = (MOVE & support.getSourceDropActions()) == MOVE;
        if (copySupported) {
            support.setDropAction(MOVE);
            return true;
        }
        return false;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        // Only drop action
        if (!support.isDrop()) {
            return false;
        }
        // Import the data
        try {
            // No data is read from the transferable; the result depends only on whether the
            // flavour is offered.
            if (support.isDataFlavorSupported(equipmentSlidingListChooser
                    .getDnDServiceFlavor())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public int getSourceActions(JComponent comp) {
        // Any component that is not a JList, and so has no list selection to export, gets NONE.
        if (comp instanceof JList) {
            return COPY;
        }
        return NONE;
    }

    @Override
    public Transferable createTransferable(JComponent comp) {
        if (comp instanceof JList) {
            Transferable DndService = null;
            try {
                // Reads the element at the selected index from the list model and casts it to
                // EquipmentSlidingListImp; any exception here, such as a failed cast, is caught
                // below.
                DndService = new SlidingListChooserEquipmentDnD<EquipmentSlidingListImp>(
                        (EquipmentSlidingListImp) ((JList) comp).getModel().getElementAt(
                                ((JList) comp).getSelectedIndex()),
                        equipmentSlidingListChooser.getDnDServiceFlavor());
            } catch (Exception ex) {
                JeylaStudio
                        .getLogger()
                        .log(Level.WARNING,
                                "Unable to create transferable for equipment sliding list chooser:{0}",
                                ex.toString());
            }
            // After a logged failure this is null, and Swing starts no drag.
            return DndService;
        }
        return null;
    }

    /**
     * Left empty, so nothing is removed from the source list after the transfer.
     */
    @Override
    public void exportDone(JComponent comp, java.awt.datatransfer.Transferable trans, int action) {
    }
}
