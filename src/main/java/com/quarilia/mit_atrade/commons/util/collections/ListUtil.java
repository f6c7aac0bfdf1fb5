/*
 * Treats a null list the same as an empty one.
 */
package com.quarilia.mit_atrade.commons.util.collections;

import java.util.List;

public final class ListUtil {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
