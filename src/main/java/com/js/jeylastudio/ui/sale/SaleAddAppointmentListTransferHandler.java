/*
 * Moves appointments into and out of an appointment JList by drag and drop, and never copies them.
 * A drop is accepted only when it carries an AppointmentInvoiceListDndData readable with the
 * local-object flavor built in the constructor, the appointment is not already listed and the
 * source allows MOVE. importData then inserts the appointment at the drop row, and exportDone
 * removes the selected row from the list it was dragged out of. Each import enables the insert
 * button and disables the remove button, and each completed export does the reverse. The
 * constructor also hooks the shared default DragSource so that drags from the component named
 * compltApptList auto-scroll this list while they are over its scroll pane.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.appointment.AppointmentInvoiceListDndData;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.util.graphics.DragScrollListener;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

class SaleAddAppointmentListTransferHandler extends TransferHandler {

    private JList appointmentList = null;
    private JButton insertBtn = null;
    private JButton removeBtn = null;
    /**
     * Stays null if the class cannot be resolved; it is passed into each
     * AppointmentInvoiceListDndData built by createTransferable and used again to read the data
     * back on drop.
     */
    private DataFlavor dataFlavor = null;
    /**
     * Receives MouseEvents built by the DragSource hook in the constructor, so the list can scroll
     * during a drag.
     */
    private DragScrollListener dsl = null;
    private JScrollPane appointmentListScrollPane = null;

    public SaleAddAppointmentListTransferHandler(
            JList appointmentList,
            JButton insertBtn,
            JButton removeBtn,
            DragScrollListener dsl,
            JScrollPane appointmentListScrollPane) {
        super();
        this.appointmentList = appointmentList;
        this.insertBtn = insertBtn;
        this.removeBtn = removeBtn;
        this.dsl = dsl;
        this.appointmentListScrollPane = appointmentListScrollPane;
        try {
            dataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
                    + ";class=" + DrawableAppointment.class.getName());
        } catch (ClassNotFoundException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to set Dnd Data Flavor for appointment list: {0}", ex.toString());
        }

        // The listener goes on the JVM-wide default DragSource, so it sees every drag motion in
        // the application, and each new handler adds one more listener; the name check narrows it
        // to drags started from the component named compltApptList.
        DragSource.getDefaultDragSource().addDragSourceMotionListener((DragSourceDragEvent dsde) -> {
            if ("compltApptList".equals(dsde.getDragSourceContext().getComponent().getName())) {
                JList dummyCmp = new JList();
                // Any exception in this block is ignored, so the drag itself carries on; one
                // example is getLocationOnScreen throwing while the pane is not showing.
                try {
                    Point p = new Point(dsde.getX(), dsde.getY());
                    // Screen-space bounds of the scroll pane, made from its on-screen origin and
                    // its size; a pane at screen (100, 200) sized 300x400 covers x 100-399 and y
                    // 200-599, so a drag at (150, 250) is inside.
                    Rectangle listRect = new Rectangle(this.appointmentListScrollPane.getLocationOnScreen(),
                            new Dimension(this.appointmentListScrollPane.getWidth(), this.appointmentListScrollPane.getHeight()));
                    if (listRect.contains(p)) {
                        Point dragPoint = new Point(dsde.getX(), dsde.getY());
                        // The drag point arrives in screen coordinates, and converting it makes it
                        // relative to the list; (150, 250) becomes (50, 50) when the list's
                        // top-left is at screen (100, 200).
                        SwingUtilities.convertPointFromScreen(dragPoint, this.appointmentList);
                        // Feeds the converted point to the DragScrollListener's mouseDragged as a
                        // MouseEvent whose source is a throwaway JList, not the real list.
                        this.dsl.mouseDragged(new MouseEvent(dummyCmp, 506, 0, 0, dragPoint.x, dragPoint.y, 1, false));
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // Only real drops are accepted, and a clipboard paste reports isDrop as false.
        if (!support.isDrop()) {
            return false;
        }

        try {
            // If the flavor check itself throws, the exception is only logged and the method goes
            // on to read the data below.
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
        if (((DefaultListModel) appointmentList.getModel()).contains(data.getAppointment())) {
            return false;
        }

        //only allow move mode
        boolean moveSupported = (TransferHandler.MOVE & support.getSourceDropActions()) == TransferHandler.MOVE;
        if (moveSupported) {
            // Fixing the action at MOVE means the source's exportDone is called with MOVE and
            // removes the row there.
            support.setDropAction(TransferHandler.MOVE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        if (!support.isDrop()) {
            return false;
        }
        if (!support.isDataFlavorSupported(dataFlavor)) {
            return false;
        }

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
        // insertElementAt at the drop row moves the row there and every later row down by one; the
        // new row is then scrolled into view and selected.
        model.insertElementAt(data.getAppointment(), index);
        Rectangle rect = list.getCellBounds(index, index);
        list.scrollRectToVisible(rect);
        list.setSelectedIndex(index);

        // After a drop into this list, insert is enabled and remove disabled, and exportDone flips
        // both after a drag out.
        enableInsertButton();
        disableRemoveButton();

        return true;
    }

    @Override
    public void exportDone(JComponent comp, Transferable trans, int action) {
        // Runs on the source list after a drag ends; anything other than a completed MOVE,
        // including NONE from a cancelled drop, leaves the list unchanged.
        if ((action != MOVE)) {
            return;
        }

        JList source = (JList) comp;
        DefaultListModel model = (DefaultListModel) source.getModel();
        // The selection still marks the dragged row, because a drop back onto this same list fails
        // the duplicate check in canImport.
        model.remove(source.getSelectedIndex());
        source.clearSelection();
        source.repaint();
        disableInsertButton();
        enableRemoveButton();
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
                JeylaStudio.getLogger().log(Level.WARNING, "Failed creating transfer handler for invoice list:{0}", ex.toString());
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
        // The repaint runs directly on the Swing event thread and is queued onto it with
        // invokeLater when called from any other thread.
        if (SwingUtilities.isEventDispatchThread()) {
            btn.repaint();
        } else {
            SwingUtilities.invokeLater(() -> {
                btn.repaint();
            });
        }
    }
}
