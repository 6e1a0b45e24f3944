/*
 * Turns numbers and numeric text into display strings and back, and adds a few exact-decimal
 * arithmetic helpers. Several formatters build a fresh DecimalFormat for the default locale, set
 * fraction digits and grouping, and special-case zero. The unit formatters divide by 10000 or
 * 100000000, pass the scaled value to one of these formatters, and append a 万 or 亿 suffix.
 * Object-taking variants re-read their input through String.valueOf and Double.valueOf, so they
 * accept any value whose text parses as a double. The parse helpers fall back to 0 on bad text,
 * and removeSeparator strips commas so grouped text can be parsed again.
 */
package com.syterix.mobile.csi.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Holds no fields, and each call creates its own DecimalFormat, so calls share no formatter
 * instance.
 */
public class NumberFormatUtils {

    /**
     * Uses up to two decimals with trailing zeros dropped, grouped in threes, and DecimalFormat's
     * default half-even rounding. For example, 1234.567 gives "1,234.57" where the locale groups
     * with commas and uses a dot for decimals.
     */
    public static String formatDouble(double number) {
        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        df.setGroupingSize(3);
        result = df.format(number);
        // The zero check compares the input, not the formatted text, so -0.0 also returns "0".
        // Tiny values such as 0.001 still go through the formatter.
        return number == 0.00 ? "0" : result;
    }

    /**
     * @param number 输入的数字
     * @return 返回一位小数 为0时返回0
     */
    public static String formatDouble1(double number) {
        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        df.setMinimumFractionDigits(0);
        // A grouping size of 0 turns off separators, so 1234.56 gives "1234.6".
        df.setGroupingSize(0);
        result = df.format(number);
        return number == 0.00 ? "0" : result;
    }
    /**
     * Same as formatDouble but without separators, so 1234.50 gives "1234.5". The unit formatters
     * formatUnit2 rely on this to print scaled values such as "1.5亿".
     */
    public static String formatDoubleWithoutGroupSeparator(double number) {
        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        df.setGroupingSize(0);
        result = df.format(number);
        return number == 0.00 ? "0" : result;
    }

    /**
     * Always shows exactly two decimals, so 0.5 gives "0.50". Zero alone returns "0".
     */
    public static String formatDouble2(double number) {
        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        // Grouping in threes is set only for inputs of 1000 or more.
        if (number >= 1000) {
            df.setGroupingSize(3);
        }
        result = df.format(number);
        return number == 0.00 ? "0" : result;
    }

    /**
     * Below 1000, intValue truncates instead of rounding, so 999.9 gives "999". From 1000 up, the
     * formatter rounds half-even to whole numbers, so 1234.5 gives "1,234". A null argument throws
     * when it is unboxed for the comparison.
     */
    public static String formatDouble3(Double number) {
        if (number == 0) {
            return "0";
        }
        if (number < 1000) {
            return "" + number.intValue();
        }

        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);
        df.setGroupingSize(3);
        result = df.format(number);
        return number == 0.00 ? "0" : result;
    }

    public static String formatDouble3(Object value) {
        // Returns "0" for null, for text that EditTextFilters.isEmptyText reports empty, or for
        // the exact text "0". Text such as "0.0" still parses and takes the below-1000 path,
        // giving "0".
        if (value == null || EditTextFilters.isEmptyText(String.valueOf(value)) || "0".equals(String.valueOf(value))) {
            return "0";
        }
        // Text that does not parse as a double throws NumberFormatException here.
        Double number = Double.valueOf(String.valueOf(value));
        if (number < 1000) {
            return "" + number.intValue();
        }
        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);
        df.setGroupingSize(3);
        result = df.format(number);
        return number == 0.00 ? "0" : result;
    }

    /**
     * Differs from formatDouble5 in two ways: it groups in threes, and zero returns "0.00" instead
     * of "0".
     */
    public static String formatDouble4(double number) {
        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setGroupingSize(3);
        result = df.format(number);
        return number == 0.00 ? "0.00" : result;
    }

    /**
     * Two fixed decimals with no grouping, so 1234.5 gives "1234.50". Zero returns "0".
     */
    public static String formatDouble5(double number) {
        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setGroupingSize(0);
        result = df.format(number);
        return number == 0.00 ? "0" : result;
    }

    /**
     * Backs the price and hand-count unit formatters. A null input returns an empty string, zero
     * returns "0.00", and other values get two fixed decimals without separators, so 25 gives
     * "25.00".
     */
    private static String formatValue5(Object value) {
        String result;
        if (value == null) {
            return "";
        }
        double number = Double.valueOf(String.valueOf(value));
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setGroupingSize(0);
        result = df.format(number);
        return number == 0.00 ? "0.00" : result;
    }

    /**
     * Groups only when the value is at least 1000. For example, 123456.789 gives "123,456.79" and
     * 999.5 gives "999.50".
     */
    private static String formatDouble5Ext(Object value) {
        String result;
        if (value == null) {
            return "";
        }
        double number = Double.valueOf(String.valueOf(value));
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        if (number >= 1000)
            df.setGroupingSize(3);
        else
            df.setGroupingSize(0);
        result = df.format(number);
        return number == 0.00 ? "0.00" : result;
    }

    /**
     * Two fixed decimals for anything whose text parses as a double. A primitive double argument
     * binds to the three-decimal overload below instead, while a boxed Double comes here.
     */
    public static String formatDouble6(Object value) {
        if (value == null) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(Double.valueOf(String.valueOf(value)));
    }

    public static String formatDouble6(double value) {

        // Always shows three decimals and at least one integer digit, so 0.5 gives "0.500".
        DecimalFormat df = new DecimalFormat("#0.000");
        return df.format(value);
    }

    /**
     * The "#" pattern rounds half-even to a whole number with no separators, so Integer parsing
     * can read the text back. For example, "12.7" gives 13. Text that is unparsable, or that
     * rounds outside the int range, gives 0 through parseInt.
     */
    public static int parseStringToInt(String des) {
        DecimalFormat df = new DecimalFormat("#");
        double des2 = parseDouble(des);
        String s1 = df.format(des2);
        return parseInt(s1);
    }

    /**
     * Delegates unchanged to formatValue(Object).
     */
    public static String formatFixedTwoGroupedNullable(Object value) { return formatValue(value); }

    /**
     * 格式化千位分割符
     */
    public static String formatValue(Object value) {
        String result;
        // A String argument that equals "" is caught by the first check. The toString check also
        // catches other objects whose text is empty.
        if (value == null || "".equals(value) || "".equals(value.toString())) {
            return "";
        }
        // After the empty checks, the text must parse as a double, and "1234.5" gives "1,234.50".
        double number = Double.valueOf(String.valueOf(value));
        if (number == 0.00) {
            return "0.00";
        }
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setGroupingSize(3);
        result = df.format(number);
        return result;
    }

    /**
     * Rounds up to two decimals, judged by the third decimal digit.
     */
    public static String formatValueCeil(double number) {
        // The value is scaled to thousandths and truncated by the int cast. If the third decimal
        // is non-zero, 10 thousandths are added and the last digit cleared. For example, 0.125
        // becomes 125, then k = 135, then 130, so the result is "0.13". For 2.5, scaled is 2500,
        // so the result is "2.50".
        String result;
        DecimalFormat df = new DecimalFormat("#0.00");
        int scaled = (int) (number * 1000);
        int i = scaled % 10;
        if (i == 0) {
            result = df.format(scaled / (double) 1000);
        } else {
            int k = scaled + 10;
            result = df.format((k - k % 10) / (double) 1000);
        }
        return result;
    }

    public static String getAssistantDate(Object value) {
        if (value == null) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#0");
        // DecimalFormat.format accepts only Number arguments, and rounds half-even to a whole
        // number, so 2.5 gives "2".
        return df.format(value);
    }

    public static String formatPrecision(Object value) {
        // Null, empty text and the literal text "null" all return "0".
        if (value == null || "".equals(String.valueOf(value)) || "null".equals(String.valueOf(value))) {
            return "0";
        }
        double a = Double.parseDouble(String.valueOf(value));
        // Positive fractions below one are raised to "1" rather than rounded to "0". Everything
        // else is rounded half-even to a whole number, so 2.5 gives "2".
        if (a > 0 && a < 1) {
            return "1";
        }
        DecimalFormat df = new DecimalFormat("#0");
        return df.format(a);
    }

    public static String formatDotValue(Object value) {
        // Only a String that equals "" counts as empty here. Other objects must parse as doubles.
        if (value == null || "".equals(value)) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(Double.valueOf(String.valueOf(value)));
    }

    public static String formatDotThreeValue(Object value) {
        if (value == null) {
            return "";
        }
        // The pattern always prints four decimals, so 1.5 gives "1.5000".
        DecimalFormat df = new DecimalFormat("#0.0000");
        return df.format(Double.valueOf(String.valueOf(value)));
    }

    public static String formatSearchPriceUnitYuan(Object amount) {
        String value;
        if (amount == null) {
            return "0(元)";
        }
        // The thresholds are strict, so exactly 10000 stays in the 元 branch as "10000.00(元)". A
        // value of 250000 gives "25.00(万)".
        Double estPayAmout = Double.valueOf(amount.toString());
        if (estPayAmout > 100000000) {
            value = formatValue5(estPayAmout / 100000000) + "(亿)";
        } else if (estPayAmout > 10000) {
            value = formatValue5(estPayAmout / 10000) + "(万)";
        } else {
            // Passes the original object, which formatValue5 parses again from its text.
            value = formatValue5(amount) + "(元)";
        }
        return value;
    }

    public static String formatSearchPriceUnit(Object amount) {
        String value;
        if (amount == null) {
            return "0";
        }
        // Same scaling as formatSearchPriceUnitYuan, but a null input gives "0" and amounts in the
        // plain branch get no suffix.
        Double estPayAmout = Double.valueOf(amount.toString());
        if (estPayAmout > 100000000) {
            value = formatValue5(estPayAmout / 100000000) + "亿";
        } else if (estPayAmout > 10000) {
            value = formatValue5(estPayAmout / 10000) + "万";
        } else {
            value = formatValue5(amount);
        }
        return value;
    }

    public static String formatPriceUnit(double amount) {
        String value;
        // Uses inclusive thresholds, so exactly 10000 gives "1.00万元", unlike the strict
        // comparisons above.
        if (amount >= 100000000) {
            value = formatValue5(amount / 100000000) + "亿元";
        } else if (amount >= 10000) {
            value = formatValue5(amount / 10000) + "万元";
        } else {
            value = formatValue5(amount) + "元";
        }
        return value;
    }

    /**
     * Returns a two-element array: the number text at index 0 and its unit at index 1.
     */
    public static String[] splitHansPrice(long amount) {
        String[] result = new String[2];
        if (amount >= 100000000) {
            // An exact multiple uses long division and boxes a Long, so 300000000 gives "3.00".
            // Otherwise it divides as a double, so 150000000 gives "1.50". Both paths print two
            // decimals.
            if ((amount % 100000000) == 0) {
                result[0] = formatValue5(amount / 100000000);
            } else {
                result[0] = formatValue5(amount / 100000000.0);
            }
            result[1] = "亿手";
        } else if (amount >= 10000) {
            if ((amount % 10000) == 0) {
                result[0] = formatValue5(amount / 10000);
            } else {
                result[0] = formatValue5(amount / 10000.0);
            }
            result[1] = "万手";
        } else {
            // Below 10000 the count stays as plain digits, so 9999 gives {"9999", "手"}.
            result[0] = String.valueOf(amount);
            result[1] = "手";
        }
        return result;
    }

    /**
     * Uses the same scaling as splitHansPrice, but joins the number and the 亿 or 万 suffix into one
     * string, and has no suffix below 10000.
     */
    public static String formatHandPrice2(long amount) {
        String result;
        if (amount >= 100000000) {
            if ((amount % 100000000) == 0) {
                result = formatValue5(amount / 100000000) + "亿";
            } else {
                result = formatValue5(amount / 100000000.0) + "亿";
            }
        } else if (amount >= 10000) {
            if ((amount % 10000) == 0) {
                result = formatValue5(amount / 10000) + "万";
            } else {
                result = formatValue5(amount / 10000.0) + "万";
            }
        } else {
            result = String.valueOf(amount);
        }
        return result;
    }

    public static String formatUnit(double value) {
        String result;
        // Values round half-even to two fixed decimals, so 12345 becomes 1.2345 and gives "1.23万".
        if (value >= 100000000) {
            result = formatTwoDecimals(value / 100000000) + "亿";
        } else if (value >= 10000) {
            result = formatTwoDecimals(value / 10000) + "万";
        } else {
            result = formatTwoDecimals(value);
        }
        return result;
    }

    public static String formatUnit2(double value) {
        String result;
        // formatDoubleWithoutGroupSeparator drops trailing zeros, so 150000000 gives "1.5亿" and
        // 20000 gives "2万".
        if (value >= 100000000) {
            if (value % 100000000 == 0) {
                result = formatDoubleWithoutGroupSeparator(value / 100000000) + "亿";
            } else {
                result = formatDoubleWithoutGroupSeparator(value / 100000000) + "亿";
            }
        } else if (value >= 10000) {
            if (value % 10000 == 0) {
                result = formatDoubleWithoutGroupSeparator(value / 10000) + "万";
            } else {
                result = formatDoubleWithoutGroupSeparator(value / 10000) + "万";
            }
        } else {
            result = formatDoubleWithoutGroupSeparator(value);
        }
        return result;
    }

    /**
     * Accepts any object whose text parses as a double, and returns "0" for null.
     */
    public static String formatUnit2(Object value) {
        if (value == null) {
            return "0";
        }
        double number = Double.valueOf(String.valueOf(value));
        String result;
        if (number >= 100000000) {
            if (number % 100000000 == 0) {
                result = formatDoubleWithoutGroupSeparator(number / 100000000) + "亿";
            } else {
                result = formatDoubleWithoutGroupSeparator(number / 100000000) + "亿";
            }
        } else if (number >= 10000) {
            if (number % 10000 == 0) {
                result = formatDoubleWithoutGroupSeparator(number / 10000) + "万";
            } else {
                result = formatDoubleWithoutGroupSeparator(number / 10000) + "万";
            }
        } else {
            result = formatDoubleWithoutGroupSeparator(number);
        }
        return result;
    }

    public static String formatUnit3(Object value) {
        if (value == null) {
            return "0";
        }
        double number = Double.valueOf(String.valueOf(value));
        String result;
        // Scaled values always show two decimals through formatDouble2, so 25000 gives "2.50万".
        if (number >= 100000000) {
            if (number % 100000000 == 0) {
                result = formatDouble2(number / 100000000) + "亿";
            } else {
                result = formatDouble2(number / 100000000) + "亿";
            }
        } else if (number >= 10000) {
            if (number % 10000 == 0) {
                result = formatDouble2(number / 10000) + "万";
            } else {
                result = formatDouble2(number / 10000) + "万";
            }
        } else {
            // Below 10000 the value goes through formatDouble3, which truncates below 1000 (999.9
            // gives "999") and rounds from 1000 up.
            result = formatDouble3(Double.valueOf(number));
        }
        return result;
    }

    /**
     * Like formatUnit3, but rounds non-exact amounts up.
     */
    public static String formatUnitCeil(Object value) {
        if (value == null) {
            return "0";
        }
        double number = Double.valueOf(String.valueOf(value));
        String result;
        if (number >= 100000000) {
            if (number % 100000000 == 0) {
                result = formatDouble2(number / 100000000) + "亿";
            } else {
                // This branch rounds up at the second decimal of the 亿 value: 123456789 gives
                // 1.23456789 × 100 = 123.456789, ceil gives 124, and the result is "1.24亿".
                result = formatDouble2(Math.ceil(number / 100000000 * 100) / 100) + "亿";
            }
        } else if (number >= 10000) {
            if (number % 10000 == 0) {
                result = formatDouble2(number / 10000) + "万";
            } else {
                // Rounds up at the second decimal of the 万 value. For example, 12341 gives 1.2341
                // × 100 = 123.41, ceil gives 124, and the result is "1.24万".
                result = formatDouble2(Math.ceil(number / 10000 * 100) / 100) + "万";
            }
        } else {
            result = formatDouble3(Double.valueOf(number));
        }
        return result;
    }

    /**
     * Two fixed decimals without separators. Zero gives "0.00".
     */
    public static String formatTwoDecimals(double number) {
        String result;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setGroupingSize(0);
        result = df.format(number);
        return number == 0.00 ? "0.00" : result;
    }

    /**
     * Scaled values are grouped once they reach 1000. For example, 12345678900000 divided by
     * 100000000 is 123456.789, which gives "123,456.79亿".
     */
    public static String formatUnitGrouped(double value) {
        String result;
        if (value >= 100000000) {
            result = formatDouble5Ext(value / 100000000) + "亿";
        } else if (value >= 10000) {
            result = formatDouble5Ext(value / 10000) + "万";
        } else {
            result = formatDouble5Ext(value);
        }
        return result;
    }

    public static String formatValue4(Object value) {
        if (value == null) {
            return "";
        }
        double number = Double.valueOf(String.valueOf(value));
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(3);
        df.setMinimumFractionDigits(3);
        // Groups in fours with three fixed decimals, so 12345678.9 gives "1234,5678.900" in a
        // locale that uses commas for grouping.
        df.setGroupingSize(4);
        return df.format(number);
    }

    public static String formatThreeDecimals(Object value) {
        if (value == null || "".equals(value.toString())) {
            return "";
        }
        double number = Double.valueOf(String.valueOf(value));
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(3);
        df.setMinimumFractionDigits(3);
        // Groups in threes with three fixed decimals, so "1234.5" gives "1,234.500".
        df.setGroupingSize(3);
        return df.format(number);
    }

    /**
     * Null, empty or unparsable text all give 0.0; the exception is swallowed.
     */
    public static double parseDouble(String variable) {
        double result = 0.00;
        try {
            if (variable != null && !"".equals(variable)) {
                result = Double.valueOf(variable);
            } else {
                result = 0.00;
            }

        } catch (Exception e) {

            result = 0.00;
        }
        return result;
    }

    public static float parseFloat(String variable) {
        float result = 0.00f;
        try {
            if (variable != null && !"".equals(variable)) {
                result = Float.valueOf(variable);
            } else {
                result = 0.00f;
            }

        } catch (Exception e) {

            result = 0.00f;
        }
        return result;
    }

    /**
     * Integer.valueOf rejects decimal text, so "12.5" gives 0 here. parseStringToInt rounds the
     * text first to avoid this.
     */
    public static int parseInt(String variable) {
        int result = 0;
        try {
            if (variable != null && !"".equals(variable)) {
                result = Integer.valueOf(variable);
            } else {
                result = 0;
            }

        } catch (Exception e) {

            result = 0;
        }
        return result;
    }


    /**
     * Drops the sign and any decimal part, then parses the rest.
     */
    public static int parseAbsInt(String param) {
        if (EditTextFilters.isEmptyText(param)) {
            return 0;
        }
        // Removes every minus and plus sign, not only a leading one. Then the part before the
        // first dot is parsed, so "-12.9" gives 12. If what remains is not an integer, such as the
        // empty part of ".5", NumberFormatException is thrown.
        if (param.contains("-")) {
            param = param.replace("-", "");
        }
        if (param.contains("+")) {
            param = param.replace("+", "");
        }
        return Integer.valueOf(param.contains(".") ? param.substring(0, param.indexOf(".")) : param);
    }

    public static double parseAbsDouble(String param) {
        if (EditTextFilters.isEmptyText(param)) {
            return 0;
        }
        if (param.contains("-")) {
            param = param.replace("-", "");
        }
        // Removes every sign character and then parses, so "-3.5" gives 3.5. Unparsable text
        // throws.
        return Double.valueOf(param.contains("+") ? param.replace("+", "") : param);
    }

    /**
     * Requires non-null text. The cast to Object selects the formatValue(Object) overload; without
     * it, the call would resolve back to this String method.
     */
    public static String formatValue(String variable) {
        if (variable.contains("-")) {
            variable = variable.replace("-", "");
        }
        return formatValue(variable.contains("+") ? (Object) variable.replace("+", "") : (Object) variable);
    }

    public static String formatStringNumber(String variable) {
        if (variable != null && !EditTextFilters.isEmptyText(variable)) {
            // Commas are removed before parsing, so "1,234.567" becomes "1234.567", which is
            // formatted back as "1,234.57".
            String number = variable.contains(",") ? removeSeparator(variable) : variable;
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(0);
            df.setGroupingSize(3);
            return df.format(Double.valueOf(number));
        } else {
            return "";
        }
    }

    /**
     * Returns the text with commas removed, and returns an empty string for null or empty input.
     */
    public static String normalizeStringNumber(String variable) {
        if (variable != null && !EditTextFilters.isEmptyText(variable)) {
            if (variable.contains(",")) {
                return removeSeparator(variable);
            } else {
                return variable;
            }
        } else {
            return "";
        }
    }

    /**
     * 去分割符
     */
    public static String removeSeparator(String responseData) {
        String data = "";
        if (responseData == null) {
            return "";
        }
        if (!responseData.contains(",")) {
            return responseData;
        }
        // Splits on commas and joins the pieces, so "1,234,567" gives "1234567". Empty pieces add
        // nothing.
        String[] results = responseData.split(",");
        for (int i = 0; i < results.length; i++) {
            data += results[i];
        }
        return data;
    }

    public static boolean isDigits(String s) {
        if (s == null || "".equals(s)) return false;
        // Accepts only ASCII digits, so a sign, a decimal point or whitespace makes the result
        // false.
        return s.matches("[0-9]+");
    }

    public static double add2(double v1, double v2) {
        // Building each BigDecimal from Double.toString keeps the short decimal form of the
        // double, so 0.1 + 0.2 returns 0.3 instead of 0.30000000000000004. NaN or infinite inputs
        // throw NumberFormatException in the constructor.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double divide2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The quotient is kept to eight decimals with half-up rounding, so 1 / 3 gives 0.33333333.
        // A zero divisor throws ArithmeticException.
        return b1.divide(b2, 8, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
