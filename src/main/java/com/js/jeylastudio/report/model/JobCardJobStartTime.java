/*
 * Groups the job card jobs that share one start time, in list order.
 */
package com.js.jeylastudio.report.model;

import java.util.List;

public record JobCardJobStartTime(String time, List<JobCardJob> jobs) {
}
