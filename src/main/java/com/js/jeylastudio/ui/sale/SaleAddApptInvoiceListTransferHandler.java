/*
 * Moves appointments into and out of the invoice list by drag and drop, and never copies them. It
 * works like the appointment-list handler, but with the insert and remove buttons swapped and an
 * extra invoice button. A drop is accepted only as a MOVE of an AppointmentInvoiceListDndData,
 * read with this handler's local-object flavor, whose appointment is not already in the invoice
 * list. importData inserts it at the drop row and enables the invoice button, and exportDone
 * removes the selected row after a completed move. Imports disable insert and enable remove,
 * exports do the reverse, and the invoice button is disabled once the invoice list is empty.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.appointment.AppointmentInvoiceListDndData;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;

import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

class SaleAddApptInvoiceListTransferHandler extends TransferHandler {

    private JList invoiceList = null;
    private JButton invoiceBtn = null;
    private JButton insertBtn = null;
    private JButton removeBtn = null;
    /**
     * Built once in the constructor, and null if the class cannot be resolved; each transferable
     * this handler creates carries it.
     */
    private DataFlavor dataFlavor = null;

    public SaleAddApptInvoiceListTransferHandler(
            JList invoiceList,
            JButton invoiceBtn,
            JButton insertBtn,
            JButton removeBtn) {
        super();
        this.invoiceList = invoiceList;
        this.invoiceBtn = invoiceBtn;
        this.insertBtn = insertBtn;
        this.removeBtn = removeBtn;
        try {
            dataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
                    + ";class=" + DrawableAppointment.class.getName());
        } catch (ClassNotFoundException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to set Dnd Data Flavor for invoice list: {0}", ex.toString());
        }
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // Refuses transfers that are not drops, such as a clipboard paste.
        if (!support.isDrop()) {
            return false;
        }

        try {
            if (!support.isDataFlavorSupported(dataFlavor)) {
                return false;
            }
        } catch (Exception ex) {
            JeylaStudio.getLogger().warning(ex.toString());
        }

        AppointmentInvoiceListDndData data;
        try {
            // The data has to be read to test for duplicates, and a failed read rejects the drop.
            data = (AppointmentInvoiceListDndData) support.getTransferable().getTransferData(dataFlavor);
        } catch (UnsupportedFlavorException | IOException e) {
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }

        //if item already present in the list, ignore
        if (((DefaultListModel) invoiceList.getModel()).contains(data.getAppointment())) {
            return false;
        }

        //only allow move mode
        boolean moveSupported = (TransferHandler.MOVE & support.getSourceDropActions()) == TransferHandler.MOVE;
        if (moveSupported) {
            // Fixing the action at MOVE makes the source list's exportDone remove the dragged row.
            support.setDropAction(TransferHandler.MOVE);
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
            if (!support.isDataFlavorSupported(dataFlavor)) {
                return false;
            }
        } catch (Exception ex) {

        }

        // Inserting at the drop row moves the row there and every later row down by one.
        JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
        int index = dl.getIndex();
        AppointmentInvoiceListDndData data;
        try {
            data = (AppointmentInvoiceListDndData) support.getTransferable().getTransferData(dataFlavor);
        } catch (UnsupportedFlavorException | IOException e) {
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }

        JList list = (JList) support.getComponent();
        DefaultListModel model = (DefaultListModel) list.getModel();
        model.insertElementAt(data.getAppointment(), index);
        // The list now holds at least one row, so invoicing is enabled.
        invoiceBtn.setEnabled(true);
        Rectangle rect = list.getCellBounds(index, index);
        list.scrollRectToVisible(rect);
        list.setSelectedIndex(index);

        // After a drop into the invoice list, insert is disabled and remove enabled.
        disableInsertButton();
        enableRemoveButton();

        return true;
    }

    @Override
    public void exportDone(JComponent comp, Transferable trans, int action) {
        // Only a completed MOVE removes the row, and NONE from a cancelled drag leaves the list as
        // it is.
        if ((action != MOVE)) {
            return;
        }

        JList source = (JList) comp;
        DefaultListModel model = (DefaultListModel) source.getModel();
        // The selection still marks the dragged row, because a drop back onto this list fails the
        // duplicate check.
        model.remove(source.getSelectedIndex());
        //disable invoice button if the invoice list is empty
        if (((DefaultListModel) invoiceList.getModel()).isEmpty()) {
            // For example, dragging out the only row leaves the model empty and turns invoicing
            // off.
            invoiceBtn.setEnabled(false);
        }
        source.clearSelection();
        source.repaint();
        // The reverse of importData: remove is disabled and insert enabled.
        disableRemoveButton();
        enableInsertButton();
    }

    @Override
    public int getSourceActions(JComponent comp) {
        if (comp instanceof JList) {
            return MOVE;
        }
        return NONE;
    }

    @Override
    public Transferable createTransferable(JComponent comp) {
        if (comp instanceof JList) {
            Transferable DndAppointment;
            try {
                // With no selection the index is -1 and getElementAt throws; the exception is
                // logged and null is returned, so no transfer is created.
                DndAppointment = new AppointmentInvoiceListDndData((DrawableAppointment) ((JList) comp).getModel().getElementAt(((JList) comp).getSelectedIndex()), dataFlavor);
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed creating transfer handler for appointment list:{0}", ex.toString());
                return null;
            }
            return DndAppointment;
        }
        return null;
    }

    private void enableInsertButton() {
        insertBtn.setEnabled(true);
        buttonRepaint(insertBtn);
    }

    private void disableInsertButton() {
        insertBtn.setEnabled(false);
        buttonRepaint(insertBtn);
    }

    private void enableRemoveButton() {
        removeBtn.setEnabled(true);
        buttonRepaint(removeBtn);
    }

    private void disableRemoveButton() {
        removeBtn.setEnabled(false);
        buttonRepaint(removeBtn);
    }

    private void buttonRepaint(JButton btn) {
        // The repaint runs directly on the Swing event thread and is queued there with invokeLater
        // when called from another thread.
        if (SwingUtilities.isEventDispatchThread()) {
            btn.repaint();
        } else {
            SwingUtilities.invokeLater(() -> {
                btn.repaint();
            });
        }
    }
}
