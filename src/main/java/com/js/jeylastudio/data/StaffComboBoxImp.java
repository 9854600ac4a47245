package com.js.jeylastudio.data;

/**
 * This object is used for staff combo box model values.
 * 
 */
public class StaffComboBoxImp extends Staff {

    /**
     * This is the empty implementation of the entity class which will be 
     * populated later.
     */
    public StaffComboBoxImp() {
        // no action
    }
    
    /**
     * This implementation of the entity class uses the provided staff object
     * and uses the values in it to populate itself.
     * @param staff parent object to copy values from.
     */
    public StaffComboBoxImp(Staff staff) {
        // Copies each field through its getter and setter, so a field added to Staff needs a
        // matching line here. A null staff throws NullPointerException on the first call.
        setId(staff.getId());
        setTitle(staff.getTitle());
        setFirstName(staff.getFirstName());
        setSecondName(staff.getSecondName());
        setStreetAddress(staff.getStreetAddress());
        setSuburb(staff.getSuburb());
        setState(staff.getState());
        setPostcode(staff.getPostcode());
        setMailStreetAddress(staff.getMailStreetAddress());
        setMailSuburb(staff.getMailSuburb());
        setMailState(staff.getMailState());
        setMailPostcode(staff.getMailPostcode());
        setDob(staff.getDob());
        setSex(staff.getSex());
        setHomePhone(staff.getHomePhone());
        setMobilePhone(staff.getMobilePhone());
        setEmailAddress(staff.getEmailAddress());
        setIceName(staff.getIceName());
        setIceContact(staff.getIceContact());
        setSecurityPin(staff.getSecurityPin());
        setChargeBand(staff.getChargeBand());
        setDisplayOrder(staff.getDisplayOrder());
        setActive(staff.getActive());
        setDeleted(staff.getDeleted());
        setCreation(staff.getCreation());
    }
    
    /**
     * The format of the toString value is formatted as follows:
     * <table border="0" cellspacing="0" cellpadding="0">
     *  <tr>
     *   <td>firstName&nbsp;secondName</td>
     *  </tr>
     * </table>
     */
    @Override
    public String toString() {
        // Both names empty gives an empty label rather than a lone space. A null name throws
        // NullPointerException from isEmpty.
        if (getFirstName().isEmpty() && getSecondName().isEmpty()) {
            return "";
        }
        return getFirstName() + " " + getSecondName();
    }
}
