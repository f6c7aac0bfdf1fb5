/*
 * Checks the Base64 helpers on the three padding cases and on multi-byte text, and checks MD5 and
 * SHA-1 against known lowercase hex digests of "abc".
 */
package org.renbetix.common.encrpt;

import static org.junit.Assert.*;

import org.junit.Test;

public class EncrptUtilsTest {

	@Test
	public void base64RoundTrips() {
		assertEquals("TWFu", EncrptUtils.toBase64("Man"));
		assertEquals("TWE=", EncrptUtils.toBase64("Ma"));
		// One byte needs two '=' pads, two bytes one pad, and three bytes none.
		assertEquals("TQ==", EncrptUtils.toBase64("M"));
		// The two characters are 6 UTF-8 bytes, which encode to 8 characters with no padding.
		assertEquals("5Lit5paH", EncrptUtils.toBase64("中文")); // its UTF-8 bytes
		assertEquals("Ma", EncrptUtils.fromBase64("TWE="));
		assertEquals("M", EncrptUtils.decode("TQ=="));
		assertEquals("Man", EncrptUtils.decode("TWFu"));
		try {
			// Three characters is not a multiple of 4, so decode throws.
			EncrptUtils.decode("TWF");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("multiple of 4"));
		}
	}

	@Test
	public void digests() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EncrptUtils.toMD5("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncrptUtils.toSHA1("abc"));
	}
}
