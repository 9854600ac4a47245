/*
 * Holds the appointment calendar settings of one weekday. Only `dayCode` can be read back from
 * this class. The time range, block size and cell sizes have setters but no getters here.
 */
package com.js.jeylastudio.data;

/**
 * Appointment calendar settings of one day of the week.
 */
public class CalendarSettings {

    private short dayCode = 0;
    /**
     * The start and end of the time range are kept as strings, not time values, and start blank.
     */
    private String timeRangeStart = "";
    private String timeRangeEnd = "";
    /**
     * The block size and both cell sizes default to 0 until set.
     */
    private short timeBlock = 0;
    private short cellWidth = 0;
    private short cellHeight = 0;

    public CalendarSettings() {
    }

    public short getDayCode() {
        return dayCode;
    }

    public void setDayCode(short dayCode) {
        this.dayCode = dayCode;
    }

    public void setTimeRangeStart(String timeRangeStart) {
        this.timeRangeStart = timeRangeStart;
    }

    public void setTimeRangeEnd(String timeRangeEnd) {
        this.timeRangeEnd = timeRangeEnd;
    }

    public void setTimeBlock(short timeBlock) {
        this.timeBlock = timeBlock;
    }

    public void setCellWidth(short cellWidth) {
        this.cellWidth = cellWidth;
    }

    public void setCellHeight(short cellHeight) {
        this.cellHeight = cellHeight;
    }
}
