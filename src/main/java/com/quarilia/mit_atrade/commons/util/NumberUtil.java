/*
 * Runs regex checks on number text after trimming; null never passes.
 */
package com.quarilia.mit_atrade.commons.util;

public final class NumberUtil {
    public static boolean isNumber(String s) {
        // Accepts "-3.5" and "12"; rejects "+3", ".5", "3." and "1e3".
        return s != null && s.trim().matches("-?\\d+(\\.\\d+)?");
    }

    // 金额：最多两位小数
    public static boolean isMoneyFormat(String s) {
        // No sign is allowed, so negative amounts fail, as does "1.234".
        return s != null && s.trim().matches("\\d+(\\.\\d{1,2})?");
    }
}
