/*
 * Wraps one sliding list entry for a drag so the AWT data transfer can carry it. The flavor given
 * to the constructor is the only one offered, and a drop target must ask for that flavor, cast the
 * returned object back to this class and call getEquipment to reach the entry.
 */
package com.js.jeylastudio.data;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Drag and drop data of one equipment dragged out of a sliding list chooser. The transfer data is
 * this object itself, offered under the single flavor given to the constructor.
 */
public class SlidingListChooserEquipmentDnD<T extends SlidingListChooserInterface>
    implements Transferable {

    private final T equipment;
    private final DataFlavor flavor;

    public SlidingListChooserEquipmentDnD(T equipment, DataFlavor flavor) {
        this.equipment = equipment;
        this.flavor = flavor;
    }

    public T getEquipment() {
        return equipment;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A new one-element array on each call, so a caller that changes the array cannot change
        // the stored flavor.
        return new DataFlavor[]{flavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
        // DataFlavor.equals compares flavor types rather than object identity, so an equal flavor
        // built elsewhere also matches; a null argument gives false.
        return flavor.equals(dataFlavor);
    }

    @Override
    public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException {
        // Any other flavor, or null, fails the check and raises UnsupportedFlavorException before
        // the wrapper is handed out.
        if (!isDataFlavorSupported(dataFlavor)) {
            throw new UnsupportedFlavorException(dataFlavor);
        }
        return this;
    }
}
