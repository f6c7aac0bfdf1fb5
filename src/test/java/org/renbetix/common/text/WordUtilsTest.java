/*
 * Expects split2Camel to capitalise each underscore part and lower the rest, splitByCamel to keep
 * each part's case, and getPrefix to give the leading lowercase run, or the whole word when it has
 * no capital.
 */
package org.renbetix.common.text;

import static org.junit.Assert.*;

import org.junit.Test;

public class WordUtilsTest {

	@Test
	public void transformsWords() {
		assertEquals("UserNameId", WordUtils.split2Camel("user_NAME_id"));
		assertArrayEquals(new String[] { "user", "Name", "Id" }, WordUtils.splitByCamel("userNameId"));
		assertEquals("Abc", WordUtils.firstToUpperCase("abc"));
		assertEquals("aBC", WordUtils.firstToLowerCase("ABC"));
		assertEquals("user", WordUtils.getPrefix("userName"));
		assertEquals("u", WordUtils.getPrefix("u"));
	}
}
