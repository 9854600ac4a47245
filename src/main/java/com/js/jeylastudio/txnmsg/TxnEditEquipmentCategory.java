/*
 * Carries an EquipmentCategory under type code 509. The constructor's parameter is named
 * serviceCategory, but it is stored as the equipment category.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.EquipmentCategory;

public class TxnEditEquipmentCategory extends TxnHeader {

    private EquipmentCategory equipmentCategory;

    public TxnEditEquipmentCategory(
            final EquipmentCategory serviceCategory )
    {
        super( (short) 509 );
        equipmentCategory = serviceCategory;
    }

    public void setEquipmentCategory( final EquipmentCategory equipmentCategory ) {
        this.equipmentCategory = equipmentCategory;
    }

    public EquipmentCategory getEquipmentCategory() {
        return equipmentCategory;
    }

    /**
     * %s delegates to EquipmentCategory's toString. A null category prints as "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), equipmentCategory );
    }
}
