/*
 * Shortens numeric strings above ten thousand into a decimal count with a "w" suffix for display.
 */
package com.brarelio.hongbao.utils;

public class Util {

    /**
     * Example: "25000" parses to 25000, which divided by 10000 gives "2.5", returned as "2.5w";
     * values of 10000 or less, and strings that fail to parse, come back unchanged.
     */
    public static String getConversionNum(String source) {
        try {
            double num = Double.parseDouble(source);
            if (num > 10000) {
                double div = num / 10000.0;
                return removeLast0(String.valueOf(div)) + "w";
            } else {
                return source;
            }
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * Strips trailing zeros and then a trailing dot, so "3.0" becomes "3." and then "3"; a string
     * made only of zeros runs out of characters, throws, and yields "".
     */
    private static String removeLast0(String num) {
        if (num == null || num.length() == 0) {
            return "0";
        }
        String result = "";
        try {
            result = num;
            while (result.charAt(result.length() - 1) == '0') {
                result = result.substring(0, result.length() - 1);
            }

            if (result.charAt(result.length() - 1) == '.') {
                result = result.substring(0, result.length() - 1);
            }
        } catch (Exception e) {
            result = "";
        }

        return result;
    }
}
