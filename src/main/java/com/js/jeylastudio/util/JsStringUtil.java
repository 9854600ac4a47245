/*
 * Two small string helpers, one capitalising the first character and one counting a character,
 * both accepting null.
 */
package com.js.jeylastudio.util;

/**
 * String helpers.
 */
public class JsStringUtil {

    private JsStringUtil() {
    }

    /**
     * Capitalise the first character of a string, leaving the rest unchanged.
     * For example "vouchers" becomes "Vouchers".
     *
     * @param str The string
     * @return The capitalised string; null or an empty string is returned as is
     */
    public static String capsString(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        // Only the first char goes through toUpperCase, in the default locale; "2nd" stays "2nd"
        // because a digit has no upper case.
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Count the occurrences of a character in a string.
     *
     * @param str The string; null counts as empty
     * @param ch The character to count
     * @return How often the character occurs
     */
    public static int countChars(String str, char ch) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            // Compares one char at a time, so countChars("a.b.c", '.') gives 2.
            if (str.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }
}
