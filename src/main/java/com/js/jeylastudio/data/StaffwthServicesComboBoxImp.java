package com.js.jeylastudio.data;

/**
 * Container object used to report staff information. 
 */
public class StaffwthServicesComboBoxImp extends StaffwthServices {
    
    @Override
    public String toString() {
        // Unlike StaffComboBoxImp, empty names give a single-space label.
        return getFirstName() + " " + getSecondName();
    }
}
