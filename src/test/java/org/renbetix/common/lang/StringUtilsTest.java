/*
 * Exercises StringUtils blank checks, defaults for blank values, padding and truncation,
 * repetition, prefix and suffix removal, case-insensitive edge matching, and toString0's compact
 * rendering of maps, arrays, lists and classes.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

// 字符串：空白判断、默认值、补齐截取、去首尾、忽略大小写比较、任意对象转字符串
public class StringUtilsTest {
    @Test
    public void stringJobs() {
        assertTrue(StringUtils.isEmpty(" \t"));
        // Returns true when any of the arguments is blank.
        assertTrue(StringUtils.isEmpty("a", " "));
        assertEquals("d", StringUtils.e2d(" ", "d"));
        assertEquals("v", StringUtils.blank2Str("v", "d"));
        assertEquals("00042", StringUtils.fillEmptyWithStr(42, 5, "0"));
        // A value longer than the width keeps its last digits: 123456 at width 3 is "456".
        assertEquals("456", StringUtils.fillEmptyWithStr(123456L, 3, "0"));
        assertEquals("ababab", StringUtils.getRepeatStrs("ab", 3));
        assertEquals("abc...", StringUtils.overAppend("abcdef", 3, "..."));
        // The suffix is added only when text is actually cut off.
        assertEquals("abc", StringUtils.substr("abc", 3, "..."));
        // Only one trailing ".txt" is removed.
        assertEquals("a.txt", StringUtils.removeEnd("a.txt.txt", ".txt"));
        // "a." is removed from the start; ".b" does not end "b.a", so the end stays.
        assertEquals("b.a", StringUtils.removeStartEnd("a.b.a", "a.", ".b"));
        assertTrue(StringUtils.startWithIgnoreCase("Hello", "hE"));
        assertTrue(StringUtils.endWithIgnoreCase("Hello", "LLO"));
        // A suffix longer than the string never matches.
        assertFalse(StringUtils.endWithIgnoreCase("lo", "hello"));
        Map m = new LinkedHashMap();
        m.put("k", new int[] { 1, 2 });
        m.put(null, Arrays.asList("a", null, 'c'));
        // No spaces are added, and a null key or null element prints as empty text.
        assertEquals("{k:[1,2],:[a,,c]}", StringUtils.toString0(m));
        assertEquals("java.lang.String[]", StringUtils.toString0(String[].class));
    }
}
