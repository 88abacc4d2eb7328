/*
 * Shortens counts with a suffix: 999 stays "999", 1500 gives "1.5K" and 2500000 gives "2.5M".
 */
package com.alvetor.arsenal.utils;

public class NumberFormatter {
    public static String formatNumber(long value) {
        if (value < 1000) return "" + value;
        double d = value;
        int exp = (int) (Math.log(d) / Math.log(1000));
        return String.format("%.1f%c", d / Math.pow(1000, exp), "KMGTPE".charAt(exp - 1));
    }


}
