/*
 * Expects gbk2Utf8 to give the same Java string back, gb2312ToUtf8 to URL-encode as UTF-8 with a
 * space as '+', and toUnicode to write lowercase backslash-u escapes.
 */
package org.renbetix.common.text;

import static org.junit.Assert.*;

import org.junit.Test;

public class CharsetUtilsTest {

	@Test
	public void convertsCharsets() {
		assertEquals("A\u00e9\u4e2d", CharsetUtils.gbk2Utf8("A\u00e9\u4e2d"));
		assertEquals("%E4%B8%AD+a", CharsetUtils.gb2312ToUtf8("\u4e2d a"));
		assertEquals("\\u4e2d\\u6587", CharsetUtils.toUnicode("\u4e2d\u6587"));
	}
}
