/*
 * Pairs a short module id with a boolean setting in one message of type code 603. Both values
 * travel together, so one message changes exactly one module's setting.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditModulePin extends TxnHeader {

    private short module;
    private boolean setting;

    public TxnEditModulePin(
            final short module,
            final boolean setting )
    {
        super( (short) 603 );

        this.module = module;
        this.setting = setting;
    }

    public void setModule( final short module ) {
        this.module = module;
    }

    public short getModule() {
        return module;
    }

    public void setSetting( final boolean settings ) {
        this.setting = settings;
    }

    public boolean getSetting() {
        return setting;
    }

    /**
     * The module id is printed with %d and the setting with %s, for example module 4 off gives
     * "module id=4, setting=false".
     */
    @Override
    public String toString() {

        return String.format( "%s, module id=%d, setting=%s", getTxnId(), module, setting );
    }
}
