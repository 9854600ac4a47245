package com.js.jeylastudio.data;

import java.util.List;

/**
 * Container object used to report staff information. The service and module
 * properties are not initialised within the constructor but should be 
 * populated before usage.
 */
public class StaffwthServicesModules extends Staff {
    
    /**
     * The wildcard accepts a list of any Service subtype, but items read from it are only known to
     * be Service, and nothing can be added through it.
     */
    private List<? extends Service> capabilities;
    private ModuleStaff moduleAccess;

    /**
     * This is an empty staff container object as it is populated from the
     * calling object.
     */
    public StaffwthServicesModules() {
        // Both start as null, and the getters return null until the setters are called.
        this.capabilities = null;
        this.moduleAccess = null;
    }

    /**
     * List of service capabilities
     * @return the capabilities
     */
    public List<? extends Service> getCapabilities() {
        return capabilities;
    }

    /**
     * List of service capabilities
     * @param capabilities the capabilities to set
     */
    public void setCapabilities(List<? extends Service> capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Modules which the staff has access to
     * @return the moduleAccess
     */
    public ModuleStaff getModuleAccess() {
        return moduleAccess;
    }

    /**
     * Modules which the staff has access to
     * @param moduleAccess the moduleAccess to set
     */
    public void setModuleAccess(ModuleStaff moduleAccess) {
        this.moduleAccess = moduleAccess;
    }
}
