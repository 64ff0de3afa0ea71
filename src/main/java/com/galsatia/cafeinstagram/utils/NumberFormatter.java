/*
 * Replaces each ASCII digit in a string, or in an int's decimal text, with the matching Persian
 * digit.
 */
package com.galsatia.cafeinstagram.utils;

/** Writes the digits 0-9 of a text as Persian digits. */
public class NumberFormatter {
    public static String format(int number) {
        return format(String.valueOf(number));
    }

    public static String format(String text) {
        StringBuilder persian = new StringBuilder(text);
        for (int i = 0; i < persian.length(); i++) {
            char c = persian.charAt(i);
            // The offset from '0' picks the digit, so '7' becomes U+06F7; a minus sign and other
            // characters stay as they are.
            if (c >= '0' && c <= '9')
                persian.setCharAt(i, (char) ('\u06F0' + c - '0'));
        }
        return persian.toString();
    }
}
