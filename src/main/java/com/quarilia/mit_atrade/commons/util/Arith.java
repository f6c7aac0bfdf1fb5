/*
 * Adds, subtracts, multiplies and divides doubles through BigDecimal, so decimal inputs combine
 * without binary rounding noise, then converts the result back to double.
 */
package com.quarilia.mit_atrade.commons.util;

import java.math.BigDecimal;

/**
 * 精确的浮点运算（十进制）
 */
public final class Arith {
    private static final int DIV_SCALE = 10;

    public static double add(double a, double b) {
        return dec(a).add(dec(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return dec(a).subtract(dec(b)).doubleValue();
    }

    public static double mul(double a, double b) {
        return dec(a).multiply(dec(b)).doubleValue();
    }

    // 保留 10 位小数，四舍五入
    public static double div(double a, double b) {
        // For example, div(2, 3) gives 0.6666666667; a zero divisor makes BigDecimal throw
        // ArithmeticException.
        return dec(a).divide(dec(b), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1 and
     * add(0.1, 0.2) returns 0.3 rather than 0.30000000000000004.
     */
    private static BigDecimal dec(double v) {
        return new BigDecimal(Double.toString(v));
    }
}
