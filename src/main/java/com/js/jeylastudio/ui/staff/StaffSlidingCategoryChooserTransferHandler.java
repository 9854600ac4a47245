package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.ServiceSlidingListChooser;

import javax.swing.TransferHandler;

/**
 * Drop handler for services dragged from a ServiceSlidingListChooser, and acceptance depends on
 * the flavor that chooser supplies.
 */
public class StaffSlidingCategoryChooserTransferHandler extends TransferHandler {

    private ServiceSlidingListChooser serviceChooser = null;

    public StaffSlidingCategoryChooserTransferHandler(ServiceSlidingListChooser serviceChooser) {
        this.serviceChooser = serviceChooser;
    }

    /**
     * Return whether or not the drop target component can accept data with a specific flavor.
     *
     * @param info details on the target     
     * @return true if the target can accept the data, false if not.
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
            if (!info.isDataFlavorSupported(serviceChooser.getDnDServiceFlavor())) {
                return false;
            }
        } catch (Exception ex) {
            JeylaStudio.getLogger().warning(ex.toString());
        }
        // Source actions are a bit mask: COPY_OR_MOVE (3) & COPY (1) gives 1 and is accepted,
        // while MOVE (2) alone gives 0 and is refused.
        boolean copySupported = (COPY & info.getSourceDropActions()) == COPY;

        if (copySupported)
        {
            // Setting COPY makes the drop count as a copy even when the source also offers MOVE.
            info.setDropAction(COPY);
            return (true);
        }
        return false;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport info) {

        // Pastes and other transfers that are not drops are refused.
        if (!info.isDrop()) {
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
}
