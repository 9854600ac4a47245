package com.js.jeylastudio.db;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Library of localised functions that can be used in generated SQL statements
 * on different RDBM systems.
 * 
 */
public final class Functions {
    
    /**
     * Replace a string within a string. Searches in a case-sensitive manner.
     * @param subStr1 substring to search for.
     * @param subStr2 replace with.
     * @param str string to replace in.
     * @return replaced string.
     */
    public static String jsReplace (String str, String subStr1, String subStr2)
    {
        // This is a literal replacement of every occurrence, not a regular expression. For
        // example, ("a.a", ".", "-") gives "a-a". A null argument throws NullPointerException.
        return str.replace(subStr1, subStr2);
    }
    
    /**
     * Format the Date with the provided format.
     * @param dt date object.
     * @param format format of date.
     * @return formatted date.
     */
    public static String jsDateFormat(Date dt, String format) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe when
        // shared. It uses the default locale and time zone.
        DateFormat dateFormat =  new SimpleDateFormat(format);
        return dateFormat.format(dt);
    }
    
    /**
     * Format the Timestamp with the provided format.
     * @param ts date object.
     * @param format format of date.
     * @return formatted date.
     */
    public static String jsTimestampFormat(Timestamp ts, String format) {
        // Timestamp is a Date subclass, so the same pattern letters apply. Precision beyond
        // milliseconds is not shown.
        DateFormat dateFormat =  new SimpleDateFormat(format);
        return dateFormat.format(ts);
    }
   
}
