/*
 * Bundles an edited Service with the list of Equipment linked to it under type code 506. The list
 * is stored by reference, so later changes made through that list are visible here.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.Service;

import java.util.List;

public class TxnEditService extends TxnHeader {

    private Service service;
    private List<Equipment> equipmentList;

    public TxnEditService(
            final Service service,
            final List<Equipment> equipmentList )
    {
        super( (short) 506 );
        this.service = service;
        this.equipmentList = equipmentList;
    }

    public void setService( final Service service ) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    public void setEquipmentList( final List<Equipment> equipmentList ) {
        this.equipmentList = equipmentList;
    }

    public List<Equipment> getEquipmentList() {
        return equipmentList;
    }

    /**
     * Builds a space-separated id list, each id followed by a space, for example ids 3 and 7 give
     * "3 7 ". An empty list gives an empty string. A null list throws NullPointerException in the
     * loop, while a null service prints as "null".
     */
    @Override
    public String toString() {

        StringBuilder equipmentString = new StringBuilder();

        for ( Equipment e : equipmentList ) {

            equipmentString.append( e.getId() );
            equipmentString.append( " " );
        }

        return String.format( "%s, Service=%s Equipment IDs=%s", getTxnId(), service, equipmentString );
    }
}
