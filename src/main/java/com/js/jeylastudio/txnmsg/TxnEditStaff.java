/*
 * Bundles an edited Staff record, the list of Services that staff member can perform, and a
 * ModuleStaff access object under type code 403. All three are stored by reference and can be
 * swapped through setters.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;

import java.util.List;

public class TxnEditStaff extends TxnHeader {

    Staff staff;
    List<Service> capability;
    ModuleStaff moduleAccess;

    public TxnEditStaff(
            final Staff staff,
            final List<Service> capability,
            final ModuleStaff moduleAccess )
    {
        super( (short) 403 );
        this.staff = staff;
        this.capability = capability;
        this.moduleAccess = moduleAccess;
    }

    public void setStaff( final Staff staff ) {
        this.staff = staff;
    }

    public Staff getStaff() {
        return staff;
    }

    public void setCapability( final List<Service> capability ) {
        this.capability = capability;
    }

    public List<Service> getCapability() {
        return capability;
    }

    public void setModuleAccess( final ModuleStaff moduleAccess ) {
        this.moduleAccess = moduleAccess;
    }

    public ModuleStaff getModuleAccess() {
        return moduleAccess;
    }

    /**
     * Lists capability service ids, each followed by a space, for example 2 and 5 give "2 5 ". A
     * null capability list throws NullPointerException in the loop, and so do a null staff or
     * moduleAccess, because their toString is called directly.
     */
    @Override
    public String toString() {

        StringBuilder capabilityString = new StringBuilder();

        for ( Service s : capability ) {

            capabilityString.append( s.getId() );
            capabilityString.append( " " );
        }

        return String.format( "%s, Staff=%s Capability IDs=%s, Module Access=%s", getTxnId(), staff.toString(),
                              capabilityString, moduleAccess.toString() );
    }
}
