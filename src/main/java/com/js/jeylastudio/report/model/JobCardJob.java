/*
 * A single job row printed under its start time on a job card.
 */
package com.js.jeylastudio.report.model;

public record JobCardJob(String endTime, String service, String status, String charge, String clientName, String clientId, String clientPhone, String clientEmail, String appointmentNote) {
}
