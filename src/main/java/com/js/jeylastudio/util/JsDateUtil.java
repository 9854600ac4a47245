/*
 * Static helpers that convert between Date, Calendar, java.sql.Time and the java.time types, and
 * compare, shift and check dates. Every conversion uses the system default time zone, so the same
 * Date can fall on a different LocalDate on a machine set to another zone. Calendar work goes
 * through a new GregorianCalendar on each call, so the methods share no state.
 */
package com.js.jeylastudio.util;

import java.sql.Time;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date and time helpers. Day codes are the Calendar day constants, SUNDAY (1)
 * through SATURDAY (7).
 */
public class JsDateUtil {

    private static final String TIME_FORMAT = "HH:mm:ss";

    private JsDateUtil() {
    }

    /**
     * @return The current date and time
     */
    public static Date newDate() {
        return new Date();
    }

    /**
     * Convert a LocalDateTime in the default time zone to a Date.
     *
     * @param dateTime The date and time
     * @return The Date
     */
    public static Date getDate(LocalDateTime dateTime) {
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Convert a Date (or a java.sql.Date or Timestamp) to a LocalDateTime in the default
     * time zone.
     *
     * @param date The date
     * @return The LocalDateTime
     */
    public static LocalDateTime getLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
    }

    /**
     * Convert a Date to the LocalDate it falls on in the default time zone.
     *
     * @param date The date
     * @return The LocalDate
     */
    public static LocalDate getLocalDate(Date date) {
        return getLocalDateTime(date).toLocalDate();
    }

    /**
     * The same day as the given date, at midnight.
     *
     * @param date The date
     * @return A new Date at the start of that day
     */
    public static Date clearTime(Date date) {
        // setTime reads the input's instant into a new calendar in the default zone; clearing the
        // four time fields keeps the year, month and day and returns a new Date, leaving the
        // argument as it was.
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Set the time of day of a calendar to that of the given time, keeping the
     * calendar's date.
     *
     * @param cal The calendar to change
     * @param time The time of day to set
     */
    public static void setCalendarTime(Calendar cal, Date time) {
        Calendar timeCal = new GregorianCalendar();
        timeCal.setTime(time);
        // Only the four time fields are copied, so the calendar keeps its date: a calendar on 5
        // March at 09:00 with a time of 14:30 ends up on 5 March at 14:30.
        cal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, timeCal.get(Calendar.MILLISECOND));
    }

    /**
     * Parse a time of day.
     *
     * @param time The time as HH:mm:ss
     * @return The time
     * @throws ParseException If the text is not a valid time
     */
    public static Time toTime(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        // Non-lenient parsing rejects out-of-range fields such as 25:00:00 instead of rolling them
        // into the next day; the Time carries the 1970-01-01 date that the formatter uses when no
        // date is given.
        sdf.setLenient(false);
        return new Time(sdf.parse(time).getTime());
    }

    /**
     * Add an amount of a calendar field to a date and time. The result may move
     * into another day.
     *
     * @param date The date and time
     * @param field The Calendar field, Calendar.MINUTE say
     * @param amount The amount to add (negative to subtract)
     * @return The new date and time
     */
    public static Date rollDateTime(Date date, int field, int amount) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Calendar.add carries into the larger fields, so adding 30 minutes to 23:45 gives 00:15
        // on the next day.
        cal.add(field, amount);
        return cal.getTime();
    }

    /**
     * Add an amount of a time field to a time. Passing midnight moves the result
     * into the next day, so that it stays after the time it came from.
     *
     * @param time The time
     * @param field The Calendar field, Calendar.MINUTE say
     * @param amount The amount to add
     * @return The new time
     */
    public static Date rollTime(Date time, int field, int amount) {
        // The whole instant is kept, date included, which is why a result past midnight compares
        // as later than its source.
        return new Time(rollDateTime(time, field, amount).getTime());
    }

    /**
     * Whole minutes from one date and time to another.
     *
     * @param start The earlier date and time
     * @param end The later date and time
     * @return The minutes between them, negative if end is before start
     */
    public static int minutesDiff(Date start, Date end) {
        // Integer division truncates toward zero: 119,999 ms gives 1 minute and -90,000 ms gives
        // -1.
        return (int) ((end.getTime() - start.getTime()) / 60000L);
    }

    /**
     * The day code of a date.
     *
     * @param date The date
     * @return Calendar.SUNDAY through Calendar.SATURDAY
     */
    public static int getDayCode(Date date) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The day code for an ISO day of the week (Monday first).
     *
     * @param dayOfWeek The ISO day
     * @return Calendar.SUNDAY through Calendar.SATURDAY; Monday gives 2
     */
    public static int getCalendarDayOfWeekFromIso(DayOfWeek dayOfWeek) {
        // ISO values run from Monday 1 to Sunday 7; modulo 7 turns Sunday into 0, and adding 1
        // gives Calendar.SUNDAY (1), while Saturday's 6 becomes 7.
        return dayOfWeek.getValue() % 7 + 1;
    }

    /**
     * Is the day of the first date before the day of the second, ignoring the
     * time of day?
     *
     * @param date The date to test
     * @param other The date to compare with
     * @return True if date falls on an earlier day than other
     */
    public static boolean isBeforeDay(Date date, Date other) {
        // Both dates are cut to their day in the default zone first, so two times on the same day
        // are never before each other.
        return getLocalDate(date).isBefore(getLocalDate(other));
    }

    /**
     * Does the date fall on today?
     *
     * @param date The date
     * @return True if it is today
     */
    public static boolean isToday(Date date) {
        // LocalDate.now() uses the default zone too, matching getLocalDate.
        return getLocalDate(date).equals(LocalDate.now());
    }

    /**
     * Check a date against a format. The format may use "mm" for the month,
     * as the formats shown to the user do.
     *
     * @param date The date text
     * @param format The format, e.g. "dd/mm/yyyy"
     * @return True if the date is valid
     * @throws ParseException If the date does not match the format
     */
    public static boolean isValidDate(String date, String format) throws ParseException {
        // Only "mm" is rewritten to "MM"; the rest of the format goes to SimpleDateFormat as
        // given.
        SimpleDateFormat sdf = new SimpleDateFormat(format.replace("mm", "MM"));
        sdf.setLenient(false);
        // The ParsePosition form reports where parsing stopped instead of throwing, which lets
        // trailing text be caught: "01/02/2020x" parses a date but leaves the index at 10, short
        // of the length 11.
        ParsePosition pos = new ParsePosition(0);
        Date parsed = sdf.parse(date, pos);
        // The method only ever returns true; a mismatch is reported by the exception, whose offset
        // is the error index when parsing failed, or else where the unparsed text begins.
        if (parsed == null || pos.getIndex() != date.length()) {
            throw new ParseException("Invalid date \"" + date + "\" for format " + format,
                    pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
        }
        return true;
    }
}
