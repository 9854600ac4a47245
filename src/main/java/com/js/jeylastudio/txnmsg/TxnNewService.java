/*
 * Carries a Service and its list of Equipment as a TxnHeader message with the fixed code 504;
 * toString reduces the equipment to their ids.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.Service;

import java.util.List;

public class TxnNewService extends TxnHeader {
    private Service service;
    private List<Equipment> equipmentList;

    public TxnNewService(Service service, List<Equipment> equipmentList) {
        super((short) 504);
        this.service = service;
        this.equipmentList = equipmentList;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public Service getService() {
        return this.service;
    }

    public void setEquipmentList(List<Equipment> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public List<Equipment> getEquipmentList() {
        return this.equipmentList;
    }

    @Override
    public String toString() {

        // Builds the id list by appending each item's getId() followed by a space, e.g. ids 3 and
        // 7 give "3 7 "; an empty list gives an empty string and a null list throws.
        StringBuilder equipmentString = new StringBuilder();
        for (Equipment equipmentItem : this.equipmentList) {
            equipmentString.append(equipmentItem.getId()).append(" ");
        }

        return String.format("%s, Service=%s Equipment IDs=%s", getTxnId(), this.service.toString(),
                equipmentString);
    }
}
