/*
 * Null-safe checks on maps: a null map has no keys, has no values and counts as empty.
 */
package com.quarilia.mit_atrade.commons.util.map;

import java.util.Map;

public final class MapUtil {
    public static boolean hasKey(Map<?, ?> map, String key) {
        return map != null && map.containsKey(key);
    }

    // 有该键且值不为 null、不为空串
    public static boolean hasValue(Map<?, ?> map, String key) {
        // The value is tested through toString, so a non-null value whose text is empty fails.
        return hasKey(map, key) && map.get(key) != null && map.get(key).toString().length() > 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
