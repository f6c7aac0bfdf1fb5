/*
 * Exercises ArrayUtils over Object arrays and lists. The calls cover appending and concatenating,
 * order-insensitive equality, splitting two arrays into shared and one-sided parts, joining to
 * strings, slicing, and element conversion, including conversion of map rows by a key list.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

// 数组：追加、连接、多重集比较、交集与差集、连接成串、子数组、转换
public class ArrayUtilsTest {
    @Test
    public void arrayJobs() {
        assertArrayEquals(new Object[] { "a", "b" }, ArrayUtils.append(new Object[] { "a" }, "b"));
        assertArrayEquals(new Object[] { 1, 2, 3 }, ArrayUtils.concat(new Object[] { 1 }, Arrays.asList(2, 3)));
        // Equality ignores order but counts occurrences, so the next line's {"1","1"} and
        // {"1","2"} differ.
        assertTrue(ArrayUtils.equals(new Object[] { "1", "3", true }, new Object[] { "1", true, "3" }));
        assertFalse(ArrayUtils.equals(new Object[] { "1", "1" }, new Object[] { "1", "2" }));
        List[] cross = ArrayUtils.getCross(new Object[] { 1, 2, 2 }, new Object[] { 2, 3 });
        // The result is [shared, only in first, only in second]. Each match consumes one
        // occurrence: {1,2,2} against {2,3} shares one 2, leaving [1,2] on the left.
        assertEquals("[[2], [1, 2], [3]]", Arrays.toString(cross));
        assertEquals("a-b", ArrayUtils.join(new String[] { "a", "b" }, "-"));
        // An empty array joins to null, not to an empty string.
        assertNull(ArrayUtils.join(new String[0], "-"));
        assertEquals("1,2", ArrayUtils.join0(new int[] { 1, 2 }, ","));
        // Indexes 3 and 4 are both included, giving "d" and "e".
        assertArrayEquals(new String[] { "d", "e" }, (String[]) ArrayUtils.subArray(new String[] { "a", "b", "c", "d", "e" }, 3, 4));
        // " 2" converts to 2, so surrounding whitespace does not block conversion.
        assertArrayEquals(new Integer[] { 1, 2 }, ArrayUtils.toArray(Arrays.asList("1", " 2"), Integer.class));
        Map row = new HashMap();
        row.put("n", "x");
        Object[] rows = (Object[]) ArrayUtils.toArrays(Arrays.asList(row), new Object[] { "n", "m" });
        // Each row follows the key array, so the missing key "m" becomes a null slot.
        assertArrayEquals(new Object[] { "x", null }, (Object[]) rows[0]);
        try {
            ArrayUtils.toArray(Arrays.asList("x"), Integer.class);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof org.renbetix.common.exception.ConvertException);
        }
    }
}
