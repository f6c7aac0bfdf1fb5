/*
 * Turns number text from the server into doubles, integers or rounded strings, mapping anything
 * that does not parse to a fixed fallback instead of throwing.
 */
package com.quarilia.mit_atrade.commons.util;

import java.math.BigDecimal;

/**
 * 服务端数字文本的解析与格式化
 */
public final class NumberParser {

    // 不是数字（null、空串、"--"）时为 0
    public static double toDouble(String s) {
        try {
            // A null input throws NullPointerException at trim, which the catch also maps to 0, so
            // callers cannot tell "0" from invalid text.
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // 不是整数时为 0
    public static Integer toInteger(String s) {
        try {
            // Decimal text such as "12.5" is not an integer here and yields 0.
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // 四舍五入保留 decimals 位小数；不是数字时为 "--"
    public static String format(String s, int decimals) {
        try {
            // "3.14159" with 2 decimals gives "3.14", and "2.5" with 0 gives "3"; toPlainString
            // avoids exponent notation.
            return new BigDecimal(s.trim()).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "--";
        }
    }
}
