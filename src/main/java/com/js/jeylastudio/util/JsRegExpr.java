package com.js.jeylastudio.util;

/**
 * A set of regular expressions.
 *
 */
public class JsRegExpr {

    /**
     * Input mask for tables that allows up to 3 int digits.
     */
    public static String INT_3_DIGIT_MAX = "^([0-9]){0,3}$";

    /**
     * Input mask for tables that allows up to 6 int digits.
     */
    public static String INT_6_DIGIT_MAX = "^([0-9]){0,3}([\\.\\,]){0,1}([0-9]){0,3}$";

    /**
     * Input mask for tables that allows up to 9 int digits.
     */
    public static String INT_9_DIGIT_MAX = "^([0-9]){0,3}([\\.\\,]){0,1}([0-9]){0,3}([\\.\\,]){0,1}([0-9]){0,3}$";

    /**
     * Input mask for emails.
     */
    public static String EMAIL = "^([[^\\s@].])+@([[^\\s@].])+$";
}
