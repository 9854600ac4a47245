package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserServiceDnD;
import com.js.jeylastudio.ui.ServiceSlidingListChooser;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.datatransfer.Transferable;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * Drag source and drop target for the service list of a ServiceSlidingListChooser, and drops are
 * checked the same way as in StaffSlidingCategoryChooserTransferHandler.
 */
class StaffSlidingServiceChooserTransferHandler extends TransferHandler {

    private ServiceSlidingListChooser serviceChooser = null;

    public StaffSlidingServiceChooserTransferHandler(ServiceSlidingListChooser serviceChooser) {
        this.serviceChooser = serviceChooser;
    }

    /**
     * Return whether or not the drop component can accept data of a specific type (flavor) in this case a service
     *
     * @param info details on the info
     * @return true if the info can accept the data, false if not.
     */
    @Override
    public boolean canImport(TransferHandler.TransferSupport info) {

        //the component is not a drop component 
        if(!info.isDrop())
        {
            return false;
        }

        try
        {  //flavor not one we accept, fail so that component will not accept the drop
           if (!info.isDataFlavorSupported(serviceChooser.getDnDServiceFlavor()))
           {
               return false;
           }
        }
        catch(Exception ex)
        {
            JeylaStudio.getLogger().warning(ex.toString());
        }
        // Only sources offering COPY are accepted: MOVE (2) & COPY (1) is 0, so a source offering
        // MOVE alone is refused.
        boolean copySupported=(COPY &info.getSourceDropActions())==COPY;

        if(copySupported)
        {
            info.setDropAction(COPY);
            return(true);
        }
        return false;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport info)
    {
        if(!info.isDrop())
        {
            return false;
        }
        try
        {
            //flavor not one we accept, fail so that component will not accept the drop
            if (!info.isDataFlavorSupported(serviceChooser.getDnDServiceFlavor())) {
                return false;
            }

            return true;
        }
        catch(Exception e)
        {
            return true;
        }
    }

    /**
     * Return the type of transfer actions supported by the source; any logical OR combination of TransferHandler.COPY, TransferHandler.MOVE or TransferHandler.LINK.
     *
     * @param comp the component holding the data to be transfered, this argument is provided to enable sharing of TransferHandlers by multiple components.
     * @return COPY if the component is a list, NONE otherwise.
     */
    @Override
    public int getSourceActions(JComponent comp) {
        // Only lists can start a drag, and any other component reports NONE. COPY is what the
        // capability list accepts, and the service stays in the chooser.
        if (comp instanceof javax.swing.JList) {
            return javax.swing.TransferHandler.COPY;
        }
        return javax.swing.TransferHandler.NONE;
    }

    /**
     * Create a Transferable to use as the source for a data transfer.
     *
     * @param comp the component representing the source data to be transfered.
     * @return the representation of the data to be transfered.
     */
    @Override
    public Transferable createTransferable(JComponent comp) {

        //if we are a list copy in from the list the selected value
        Transferable DndService = null;

        if (comp instanceof javax.swing.JList) {
            try
            {
                // The selected entry is wrapped with the chooser's service flavor, the same flavor
                // canImport checks for. The cast needs the model's elements to be
                // ServiceSlidingListImp, and a failed cast or lookup is caught below.
                DndService = new SlidingListChooserServiceDnD<>((ServiceSlidingListImp)((JList)comp).getModel().getElementAt(((JList)comp).getSelectedIndex()), serviceChooser.getDnDServiceFlavor());
            }
            catch(Exception ex)
            {
                // On failure the warning is logged and null is returned, which Swing takes as
                // nothing to transfer.
                JeylaStudio.getLogger().log(Level.WARNING, "Unable to create transferable for sliding service list chooser:{0}", ex.toString());
            }
            
            return DndService;
        }
        return null;
    }

    @Override
    public void exportDone(JComponent comp, Transferable trans, int action) {
        //the drag has ended so hide the dragged image on the glass pane
        MainGlassPane mainGlassPane = (MainGlassPane)JeylaStudio.getMainFrame().getGlassPane();
        // Swing calls this at the end of every drag, including cancelled ones, so the dragged
        // image is removed from the glass pane whatever the outcome.
        mainGlassPane.hideDragDrawableAppointment();      
    }
}
