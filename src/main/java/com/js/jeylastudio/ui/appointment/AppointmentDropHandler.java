package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.JeylaStudio;

import java.awt.MouseInfo;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.TransferHandler;

/**
 * Accepts drops of DrawableAppointment objects passed by reference within the same JVM, and allows
 * only the COPY action.
 */
public class AppointmentDropHandler extends TransferHandler {
    
    /** Indicates whether the drag image has already been handled. */
    private boolean imageSet = false;
    
    private DataFlavor dataFlavor = null;
    
    public AppointmentDropHandler() {
        super();
        
        //create an appointment data flavor
        try {
            // If the class cannot be resolved, dataFlavor stays null and a warning is logged.
            dataFlavor = new DataFlavor(
                DataFlavor.javaJVMLocalObjectMimeType + ";class=" +
                DrawableAppointment.class.getName());
        } catch (ClassNotFoundException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, 
                "Failed to set Dnd Data Flavor for appointment list: {0}", ex.toString());
        }
    }
    
    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        //first check whether this is a drop
        if (!support.isDrop()) {
            return false;
        } else {//it is drop
            //Check for for the drop data flavor.
            if (!support.isDataFlavorSupported(dataFlavor)) {
                return false;
            }
            
            //only copy permitted
            if ((TransferHandler.COPY & support.getSourceDropActions()) == 
                    TransferHandler.COPY) {
                support.setDropAction(TransferHandler.COPY);
            } else {
                return false;
            }  
            
            //set the drag drop image if required
            if (!imageSet) {
                //get the transferable for the image
                try {
                    Object data = support.getTransferable().getTransferData(DataFlavor.imageFlavor);
                    BufferedImage image = (BufferedImage)data;
                    //there's an image
                    if (image != null) {
                        MouseInfo.getPointerInfo().getLocation();
                        imageSet = true;
                    }
                } catch (UnsupportedFlavorException | IOException e) {
                    return false;
                } 
            }
            
            return true;
        }
    }
    
    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        //check for permitted
        if (!canImport(support)) {
            return false;
        }
        //check for data flavour
        if (!support.isDataFlavorSupported(dataFlavor)) {
            return false;
        }
        
        // Reset here so the next drag probes the image again.
        imageSet = false;
        
        return true;
    }
}
