/*
 * Carries a Staff record, the Service list it can perform and its ModuleStaff access as a
 * TxnHeader message with the fixed code 401. The three references are stored as given, and each
 * can be replaced by its setter.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;

import java.util.List;

public class TxnNewStaff extends TxnHeader {

    private Staff staff;
    private List<Service> capability;
    private ModuleStaff moduleAccess;

    public TxnNewStaff(Staff staff, List<Service> capability, ModuleStaff moduleAccess) {
        super((short) 401);
        this.staff = staff;
        this.capability = capability;
        this.moduleAccess = moduleAccess;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public Staff getStaff() {
        return this.staff;
    }

    public void setCapability(List<Service> capability) {
        this.capability = capability;
    }

    public List<Service> getCapability() {
        return this.capability;
    }

    public void setModuleAccess(ModuleStaff moduleAccess) {
        this.moduleAccess = moduleAccess;
    }

    public ModuleStaff getModuleAccess() {
        return this.moduleAccess;
    }

    @Override
    public String toString() {

        // Appends each service's getId() plus a space, so two services give a string like "a b "
        // with a trailing space; a null capability list throws here, as does a null staff or
        // moduleAccess below.
        StringBuilder capabilityString = new StringBuilder();
        for (Service capabilityItem : this.capability) {
            capabilityString.append(capabilityItem.getId()).append(" ");
        }

        return String.format("%s, Staff=%s Capability IDs=%s, Module Access=%s", getTxnId(), this.staff.toString(),
                capabilityString, this.moduleAccess.toString());
    }
}
