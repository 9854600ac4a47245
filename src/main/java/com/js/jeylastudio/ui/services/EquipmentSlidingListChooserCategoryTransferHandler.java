/*
 * Drop-target handler tied to an equipment chooser. canImport accepts a drop only when the dragged
 * data offers the chooser's flavour and the source allows a move. importData answers from the
 * flavour check alone. The chooser given to the constructor supplies the flavour on every call.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.JeylaStudio;

import javax.swing.TransferHandler;

class EquipmentSlidingListChooserCategoryTransferHandler extends TransferHandler {

    private EquipmentSlidingListChooser equipmentSlidingListChooser = null;

    public EquipmentSlidingListChooserCategoryTransferHandler(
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
}
