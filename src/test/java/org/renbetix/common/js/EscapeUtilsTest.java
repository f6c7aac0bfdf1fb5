/*
 * Round-trips a string through EscapeUtils, expecting lowercase hex, %XX below 256 and %uXXXX
 * above, and a NumberFormatException for bad hex digits.
 */
package org.renbetix.common.js;

import static org.junit.Assert.*;

import org.junit.Test;

// JS escape()/unescape()：%XX 两位、%uXXXX 四位
public class EscapeUtilsTest {
    @Test
    public void escapeRoundTrip() {
        String s = "a b\n中\u037E~";
        String e = EscapeUtils.escape(s);
        assertEquals("a%20b%0a%u4e2d%u037e%7e", e);
        assertEquals(s, EscapeUtils.unescape(e));
        assertEquals("我们x", EscapeUtils.unescape("%u6211%u4eecx"));
        try {
            EscapeUtils.unescape("%zz");
            fail();
        } catch (NumberFormatException ex) {
        }
    }
}
