/*
 * Drag payload for a single service entry taken from a sliding list chooser. A drop target asks
 * for the one flavor stored here, receives this wrapper and calls getService to reach the dragged
 * entry.
 */
package com.js.jeylastudio.data;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Drag and drop data of one service dragged out of a sliding list chooser. The transfer data is
 * this object itself, offered under the single flavor given to the constructor.
 */
public class SlidingListChooserServiceDnD<T extends SlidingListChooserInterface>
    implements Transferable {

    private final T service;
    private final DataFlavor flavor;

    public SlidingListChooserServiceDnD(T service, DataFlavor flavor) {
        this.service = service;
        this.flavor = flavor;
    }

    public T getService() {
        return service;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // Built fresh on each call, so changing the returned array never alters the stored flavor.
        return new DataFlavor[]{flavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
        return flavor.equals(dataFlavor);
    }

    @Override
    public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(dataFlavor)) {
            throw new UnsupportedFlavorException(dataFlavor);
        }
        return this;
    }
}
