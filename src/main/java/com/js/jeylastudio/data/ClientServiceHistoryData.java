/*
 * One row of a client's service history. It carries service and staff names as text, the
 * appointment note and start time, and the price and tax kept separately. Money fields start at
 * `BigDecimal.ZERO`.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One service a client has had: service and staff names, note, start, price and tax.
 */
public class ClientServiceHistoryData {

    /**
     * The service and staff are held as display names, not ids.
     */
    private String service = "";
    private String staff = "";
    private String note = "";
    private Timestamp appointmentStart = null;
    /**
     * Price and tax are separate values and are not combined here. Both default to zero rather
     * than null.
     */
    private BigDecimal price = BigDecimal.ZERO;
    private BigDecimal tax = BigDecimal.ZERO;

    public ClientServiceHistoryData() {
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Timestamp getAppointmentStart() {
        return appointmentStart;
    }

    public void setAppointmentStart(Timestamp appointmentStart) {
        this.appointmentStart = appointmentStart;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }
}
