/*
 * Wraps a dragged appointment so Swing drag and drop can carry it from one list to another. The
 * flavor array, the support check and getTransferData all rest on the one flavor given at
 * construction. getTransferData hands back the wrapper only after that check passes.
 */
package com.js.jeylastudio.ui.appointment;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * What one appointment list hands to another while an appointment is dragged between the
 * completed appointment and invoice lists. Its only flavor is the JVM-local flavor the transfer
 * handler passes in, and the transfer data is this object itself, so the receiver casts it back
 * and reads the appointment.
 */
public class AppointmentInvoiceListDndData implements Transferable {

    private final DrawableAppointment appointment;
    private final DataFlavor dataFlavor;

    public AppointmentInvoiceListDndData(DrawableAppointment appointment, DataFlavor dataFlavor) {
        this.appointment = appointment;
        this.dataFlavor = dataFlavor;
    }

    public DrawableAppointment getAppointment() {
        return appointment;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{dataFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Testing the field for null first means a wrapper built with a null flavor supports no
        // flavor at all, so every getTransferData call on it throws.
        return dataFlavor != null && dataFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // The wrapper is returned rather than the appointment, so the receiver reads the
        // appointment through getAppointment.
        return this;
    }
}
