/*
 * Job card data block: header values plus jobs grouped by start time.
 */
package com.js.jeylastudio.report.model;

import java.util.List;

public record JobCardData(String app, String cardDate, String cardStaff, String cardGenerated, List<JobCardJobStartTime> jobStartTimes) {
}
