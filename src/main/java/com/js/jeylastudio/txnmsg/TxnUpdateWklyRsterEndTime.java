/*
 * Names one staff member's weekly-roster day by staff id and a short day code and carries a new
 * end-time string, inside a TxnHeader message built with the fixed code 802. This class checks
 * neither the range of the day code nor the format of the time string.
 */
package com.js.jeylastudio.txnmsg;

public class TxnUpdateWklyRsterEndTime extends TxnHeader {

    private String staffId;
    private short dayCode;
    private String endTime;

    public TxnUpdateWklyRsterEndTime(String staffId, short dayCode, String endTime) {
        super((short) 802);
        this.staffId = staffId;
        this.dayCode = dayCode;
        this.endTime = endTime;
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

    public void setEndTime(String startTime) {
        this.endTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    @Override
    public String toString() {
        // %d accepts the short dayCode and prints it as a plain decimal number.
        return String.format("%s, staff id=%s, day code=%d, end time=%s", getTxnId(),
                this.staffId, this.dayCode, this.endTime);
    }
}
