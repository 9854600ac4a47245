/*
 * Moves DrawableAppointment entries between JLists by drag and drop, always as a MOVE. A drag
 * starts from the selected list entry, which is wrapped in an AppointmentInvoiceListDndData with a
 * same-JVM object flavor. canImport rejects drops of appointments already in the invoice list.
 * importData inserts the appointment at the drop index, then exportDone removes the selected entry
 * from the source list. Each step also updates the invoice, insert and remove buttons.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.JeylaStudio;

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

class InvoiceListTransferHandler extends TransferHandler{
    /**
     * The invoice list is used for the duplicate check and the empty check whichever list is the
     * drop target.
     */
    private JList invoiceList = null;
    private JButton invoiceBtn = null;
    private JButton insertBtn = null;
    private JButton removeBtn = null;
    
    /**
     * Stays null if the class named in the flavor cannot be found; a warning is logged instead.
     */
    private DataFlavor dataFlavor = null;
    
    public InvoiceListTransferHandler(JList invoiceList, JButton invoiceBtn, JButton insertBtn, JButton removeBtn){
        this.invoiceList = invoiceList;
        this.invoiceBtn = invoiceBtn;
        this.insertBtn = insertBtn;
        this.removeBtn = removeBtn;
        
        try {
            // The local-object MIME type carries the appointment as an object reference within
            // this JVM, with no serialization.
            dataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + DrawableAppointment.class.getName());
        } catch (ClassNotFoundException ex) {
            JeylaStudio.getLogger().log(Level.WARNING,"Failed to set Dnd Data Flavor for invoice list: {0}", ex.toString());
        }        
    }

    /**
     * Accepts a drop only when it carries this flavor, its appointment is not already in the
     * invoice list, and the source offers MOVE. An exception from the flavor check is logged and
     * the checks go on.
     */
    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        //Ignore if not part of drop action.
        if(!support.isDrop()){
            return false;
        } 

        try {
            //Ensure data flavour matches a DrawableAppointment.
            if(!support.isDataFlavorSupported(dataFlavor)){
                return false;
            }        
        } catch (Exception ex){
            JeylaStudio.getLogger().warning(ex.toString());
        }
        
        //Get data in appointment list.
        AppointmentInvoiceListDndData data;
        try {
            // The transfer data is read here, before the drop, so the duplicate check can run.
            // That check relies on DrawableAppointment.equals, which compares ids.
            data = (AppointmentInvoiceListDndData) support.getTransferable().getTransferData(dataFlavor);
        } catch(UnsupportedFlavorException | IOException e){
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }
        
        //Determine if appointment has already been added to invoice list.
        if(((DefaultListModel)(invoiceList.getModel())).contains(data.getAppointment())){
            return false;
        }
        
        //Determine if attempted drop action is a move.
        boolean moveSupported = (MOVE & support.getSourceDropActions()) == MOVE;
        if(moveSupported){
            support.setDropAction(MOVE);
            return true;
        }
                
        return false;
    }
    
    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        //Ignore if not part of drop action.
        if(!support.isDrop()){
            return false;
        } 

        try {
            //Ensure data flavour matches a DrawableAppointment.
            if(!support.isDataFlavorSupported(dataFlavor)){
                return false;
            }        
        } catch(Exception e){}
        
        //Determine drop location.
        JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
        // The insertion index comes from the JList drop location and is reused below for insert,
        // scroll and select.
        int index = dl.getIndex();
        
        AppointmentInvoiceListDndData data;
        try {
            //Get data in appointment list.
            data = (AppointmentInvoiceListDndData) support.getTransferable().getTransferData(dataFlavor);
        } catch(UnsupportedFlavorException | IOException e){
            JeylaStudio.getLogger().warning(e.toString());
            return false;
        }
        
        //Add to JList
        JList list = (JList)support.getComponent();
        DefaultListModel model = (DefaultListModel)list.getModel();
        model.insertElementAt(data.getAppointment(), index);
        
        //Enable invoice button, jlist is non-empty.
        invoiceBtn.setEnabled(true);
        
        //Select and refresh list
        Rectangle rect = list.getCellBounds(index, index);
        list.scrollRectToVisible(rect);
        list.setSelectedIndex(index);
        
        // After a drop, insert is turned off and remove is turned on.
        disableInsertButton();
        enableRemoveButton();
        
        return true;
    }
    
    @Override
    public void exportDone(JComponent c, Transferable t, int act) {
        //Ignore if action is not MOVE
        if(act != MOVE) return;
        
        // Runs on the source list after a move and removes its selected entry. This relies on the
        // dragged entry still being selected.
        JList source = (JList)c;
        DefaultListModel model = (DefaultListModel)source.getModel();
        //Remove entry from list
        model.remove(source.getSelectedIndex());
        
        //If invoice list is empty, disable invoice button
        if(((DefaultListModel)invoiceList.getModel()).isEmpty()){
            // The invoice button is enabled only while the invoice list holds at least one entry.
            invoiceBtn.setEnabled(false);
        }
        
        source.clearSelection();
        source.repaint();
        
        // Button states are the reverse of those set after a drop.
        disableRemoveButton();
        enableInsertButton();
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Only JLists can start a drag, and only as MOVE.
        if(c instanceof JList){
            return MOVE;
        }
        
        return NONE;
    } 
    
    @Override
    public Transferable createTransferable(JComponent c) {
        if(c instanceof JList){
            try {                
                Transferable DndAppointment = new AppointmentInvoiceListDndData(
                        (DrawableAppointment)((JList)c).getModel().getElementAt(((JList)c).getSelectedIndex()),
                        dataFlavor);

                return DndAppointment;
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed creating transfer handler for appointment list:{0}",ex.toString());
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
     * Repaints directly on the event dispatch thread and otherwise queues the repaint with
     * invokeLater.
     */
    private void buttonRepaint(JButton btn){
        if(SwingUtilities.isEventDispatchThread()){
            btn.repaint();
        } else {
            SwingUtilities.invokeLater(()->{   
                btn.repaint();
            });
        }        
    }
}
