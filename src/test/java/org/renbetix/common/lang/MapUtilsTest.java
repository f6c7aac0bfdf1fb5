/*
 * Tests MapUtils building ordered maps from two-dimensional arrays and JSON text, copying with or
 * without overwrite, reading with defaults, swapping keys and values, and converting a bean to a
 * map.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.exception.ConvertException;

// Map：复制、带默认值取值、键值互换、与二维数组/JSON/JavaBean 互转
public class MapUtilsTest {
    @Test
    public void mapJobs() {
        Map m = MapUtils.toMap(new Object[][] { { "a", 1 }, { "b", "" } });
        assertEquals("{a=1, b=}", m.toString());
        // copy writes into the first map, so m itself gains c=3. With false, the existing a=1 is
        // kept, and the later lines see the mutated m.
        assertEquals("{a=1, b=, c=3}", MapUtils.copy(m, MapUtils.toMap(new Object[][] { { "a", 9 }, { "c", 3 } }), false).toString());
        // An empty-string value counts as missing, so the default comes back.
        assertEquals("d", MapUtils.get(m, "b", "d"));
        assertEquals(1, MapUtils.get(m, "a", "d"));
        Map r = MapUtils.reverseKeyValue(m);
        assertTrue(r instanceof LinkedHashMap);
        // The reversed map keeps the original order, and the empty string becomes a key.
        assertEquals("{1=a, =b, 3=c}", r.toString());
        assertArrayEquals(new Object[] { "c", 3 }, MapUtils.toArrays(m)[2]);
        Map j = MapUtils.toMap("{\"x\":1,\"y\":[true]}");
        assertEquals(1, j.get("x"));
        assertEquals(java.util.Arrays.asList(true), j.get("y"));
        // Copied into a TreeMap so the expected text does not depend on the order toMap0 produces.
        assertEquals("{name=n, qty=4}", new java.util.TreeMap(MapUtils.toMap0(new ListUtilsTest.Item("n", 4))).toString());
        try {
            // A JSON array cannot become a map and is rejected with ConvertException.
            MapUtils.toMap("[1]");
            fail();
        } catch (ConvertException e) {
        }
    }
}
