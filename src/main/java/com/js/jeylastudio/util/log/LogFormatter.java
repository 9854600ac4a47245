/*
 * Formats java.util.logging records as one text line each: a timestamp to the millisecond, the
 * level name, the source class and method when known, and the message with its parameters filled
 * in, followed by a stack trace when an exception is attached.
 */
package com.js.jeylastudio.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per log record: time, level, source and the formatted message,
 * followed by the stack trace of any attached exception.
 */
public class LogFormatter extends Formatter {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    @Override
    public String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        // A new SimpleDateFormat for each record, since one instance must not be used by several
        // threads at once; the time is shown in the default zone.
        sb.append(new SimpleDateFormat(DATE_FORMAT).format(new Date(record.getMillis())));
        sb.append(' ').append(record.getLevel().getName());
        if (record.getSourceClassName() != null) {
            sb.append(' ').append(record.getSourceClassName());
            if (record.getSourceMethodName() != null) {
                sb.append('.').append(record.getSourceMethodName());
            }
        }
        // formatMessage fills {0}-style parameters from the record and localises the message when
        // the record carries a resource bundle.
        sb.append(": ").append(formatMessage(record)).append(System.lineSeparator());
        if (record.getThrown() != null) {
            StringWriter sw = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(sw));
            sb.append(sw);
        }
        return sb.toString();
    }
}
