package com.js.jeylastudio.data;

import java.util.List;

/**
 * Container object used to report staff information. The capabilities property
 * is not initialised within the constructor but should be populated before 
 * usage.
 * 
 */
public class StaffwthServices extends Staff {
    
    private List<Service> capabilities;

    /**
     * This is an empty staff container object as it is populated from the
     * calling object.
     */
    public StaffwthServices() {
        // Starts as null rather than an empty list, so callers must set capabilities before
        // iterating over them.
        this.capabilities = null;
    }

    /**
     * List of service capabilities
     * @return the capabilities
     */
    public List<Service> getCapabilities() {
        return capabilities;
    }

    /**
     * List of service capabilities
     * @param capabilities the capabilities to set
     */
    public void setCapabilities(List<Service> capabilities) {
        this.capabilities = capabilities;
    }

}
