/*
 * Names one staff member's weekly-roster day by staff id and a short day code and carries a new
 * start-time string, inside a TxnHeader message built with the fixed code 801. This class checks
 * neither the range of the day code nor the format of the time string.
 */
package com.js.jeylastudio.txnmsg;

public class TxnUpdateWklyRsterStartTime extends TxnHeader {

    private String staffId;
    private short dayCode;
    private String startTime;

    public TxnUpdateWklyRsterStartTime(String staffId, short dayCode, String startTime) {
        super((short) 801);
        this.staffId = staffId;
        this.dayCode = dayCode;
        this.startTime = startTime;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffId() {
        return this.staffId;
    }

    public void setDayCode(short dayCode) {
        this.dayCode = dayCode;
    }

    public short getDayCode() {
        return this.dayCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    @Override
    public String toString() {
        // %d accepts the short dayCode and prints it as a plain decimal number.
        return String.format("%s, staff id=%s, day code=%d, start time=%s", getTxnId(),
                this.staffId, this.dayCode, this.startTime);
    }
}
