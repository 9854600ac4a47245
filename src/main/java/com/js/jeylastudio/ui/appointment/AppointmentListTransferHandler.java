/*
 * Moves appointments between lists by drag and drop. createTransferable wraps the selected
 * DrawableAppointment in an AppointmentInvoiceListDndData carrying a JVM-local flavor. canImport
 * accepts a drop only if it has that flavor, its appointment is not already in the target model
 * and its source allows MOVE. importData inserts the appointment at the drop index, selects it and
 * scrolls to it. After a MOVE, exportDone removes the dragged element from the source list. The
 * insert and remove buttons are toggled in opposite directions by import and export, and a
 * drag-source motion listener feeds drags from the list named "completedAppointmentList" to the
 * DragScrollListener so the target list auto-scrolls.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.JeylaStudio;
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

class AppointmentListTransferHandler extends TransferHandler {

    private JList appointmentList = null;
    private JButton insertBtn = null, removeBtn = null;
    private DataFlavor dataFlavor = null;
    private DragScrollListener dsl = null;
    private JScrollPane appointmentListScrollPane = null;

    public AppointmentListTransferHandler(JList appointmentList, JButton insertBtn, JButton removeBtn, DragScrollListener dsl, JScrollPane appointmentListScrollPane) {
        super();
        this.appointmentList = appointmentList;
        this.insertBtn = insertBtn;
        this.removeBtn = removeBtn;
        this.dsl = dsl;
        this.appointmentListScrollPane = appointmentListScrollPane;
        try {
            // Flavor for objects passed by reference inside this JVM; if the class lookup fails
            // the error is logged and dataFlavor stays null.
            dataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + DrawableAppointment.class.getName());
        } catch (ClassNotFoundException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to set Dnd Data Flavor for appointment list: {0}", ex.toString());
        }
        // The default DragSource is shared by every drag in the JVM, so the listener checks the
        // source component's name; each constructed handler registers one more listener.
        DragSource.getDefaultDragSource().addDragSourceMotionListener((DragSourceDragEvent dsde) -> {
            if ("completedAppointmentList".equals(dsde.getDragSourceContext().getComponent().getName())) {
                JList dummyCmp = new JList();
                try {
                    Point p = new Point(dsde.getX(), dsde.getY());
                    // Drag coordinates are screen coordinates, so the hit test uses the scroll
                    // pane's on-screen bounds; any exception here, for example from
                    // getLocationOnScreen while the pane is not showing, is dropped by the empty
                    // catch.
                    Rectangle listRect = new Rectangle(this.appointmentListScrollPane.getLocationOnScreen(), new Dimension(this.appointmentListScrollPane.getWidth(), this.appointmentListScrollPane.getHeight()));
                    if (listRect.contains(p)) {
                        Point dragPoint = new Point(dsde.getX(), dsde.getY());
                        // Converts the screen point into the list's own coordinates so the
                        // synthetic MOUSE_DRAGGED event, whose source is a throwaway JList,
                        // carries list-relative x and y.
                        SwingUtilities.convertPointFromScreen(dragPoint, this.appointmentList);
                        this.dsl.mouseDragged(new MouseEvent(dummyCmp, MouseEvent.MOUSE_DRAGGED, 0L, 0, dragPoint.x, dragPoint.y, 1, false));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // Rejects non-drop transfers such as clipboard paste, since only drag and drop is handled.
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
        // Extract element from transfer data
        AppointmentInvoiceListDndData data;
        try {
            data = (AppointmentInvoiceListDndData) support.getTransferable().getTransferData(dataFlavor);
        } catch (UnsupportedFlavorException | IOException e) {
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }
        // Don't allow appointment to be dropped multiple times
        if (((DefaultListModel) appointmentList.getModel()).contains(data.getAppointment())) {
            return false;
        }
        // Bitmask test: with source actions COPY_OR_MOVE (3), 3 & MOVE(2) is 2, so the drop is
        // accepted; with COPY (1) alone, 1 & 2 is 0 and it is refused.
        boolean moveSupported = (TransferHandler.MOVE & support.getSourceDropActions()) == TransferHandler.MOVE;
        if (moveSupported) {
            // Specifies only valid when the source DnD actions
            // include MOVE.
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

        if (!support.isDataFlavorSupported(dataFlavor)) {
            return false;
        }

        // Determine where to insert
        JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
        // Index from the JList drop location; inserting at an index equal to the model size
        // appends at the end.
        int index = dl.getIndex();

        // Extract appointment from transfer data
        AppointmentInvoiceListDndData data;
        try {
            data = (AppointmentInvoiceListDndData) support.getTransferable().getTransferData(dataFlavor);
        } catch (UnsupportedFlavorException | IOException e) {
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }

        // Insert appointment
        JList list = (JList) support.getComponent();
        DefaultListModel model = (DefaultListModel) list.getModel();
        model.insertElementAt(data.getAppointment(), index);

        // Position at and show inserted element
        Rectangle rect = list.getCellBounds(index, index);
        list.scrollRectToVisible(rect);
        list.setSelectedIndex(index);
        enableInsertButton();
        disableRemoveButton();
        return true;
    }

    @Override
    public void exportDone(JComponent comp, Transferable trans, int action) {
        if (action != TransferHandler.MOVE) {
            return;
        }
        JList source = (JList) comp;
        DefaultListModel model = (DefaultListModel) source.getModel();
        // Removes whichever row is selected, which assumes the dragged item is still the
        // selection; with no selection the index is -1 and remove throws.
        model.remove(source.getSelectedIndex());
        source.clearSelection();
        source.repaint();
        disableInsertButton();
        enableRemoveButton();
    }

    @Override
    public int getSourceActions(JComponent comp) {

        if (comp instanceof JList) {
            // Only MOVE is offered, which matches the MOVE requirement in canImport.
            return MOVE;
        }
        return NONE;
    }

    @Override
    public Transferable createTransferable(JComponent comp) {

        if (comp instanceof JList) {
            Transferable DndAppointment;
            try {
                // With no selection getElementAt(-1) throws; the catch logs it and returns null,
                // and a null transferable means no drag starts.
                DndAppointment = new AppointmentInvoiceListDndData((DrawableAppointment) ((JList) comp).getModel().getElementAt(((JList) comp).getSelectedIndex()), dataFlavor);
                return DndAppointment;
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed creating transfer handler for invoice list:{0}", ex.toString());
                return null;
            }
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

    /**
     * setEnabled has already run on the caller's thread; the repaint runs directly on the event
     * dispatch thread and is otherwise queued there with invokeLater.
     */
    private void buttonRepaint(JButton btn) {
        if (SwingUtilities.isEventDispatchThread()) {
            btn.repaint();
        } else {
            SwingUtilities.invokeLater(() -> {
                btn.repaint();
            });
        }
    }
}
