/*
 * Label texts for a job card, which JobCardXmlReader emits inside the labels element.
 */
package com.js.jeylastudio.report.model;

public record JobCardLabels(String report, String staff, String reportGenerated, String page, String jobCharge, String jobClientName, String jobClientId, String jobClientPhone, String jobClientEmail, String jobAppointmentNote) {

}
