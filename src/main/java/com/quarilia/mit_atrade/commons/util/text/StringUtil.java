/*
 * Treats null, "" and whitespace-only text such as "  " as empty.
 */
package com.quarilia.mit_atrade.commons.util.text;

public final class StringUtil {
    // null、空串或只有空白
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
