/*
 * Checks the generators: 18-character ID numbers must carry a real calendar date at positions 6 to
 * 13 and a valid check digit, with sex, region prefix and date each optional. Bank account numbers
 * are 16 digits, bank names come from BankGen.banks, and dates and numbers stay inside their
 * ranges.
 */
package org.renbetix.common.fan.datagen;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;

public class DataGenTest {

	@Test
	public void idNumbersHaveRealDatesAndCheckDigits() {
		for (int n = 0; n < 500; n++) {
			String id = IDGen.genID18(null, null, null);
			assertEquals(18, id.length());
			LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE); // strict: no Feb 30
			assertTrue(IDGen.validateID18(id));
		}
		// 2015-02-30 does not exist, yet the id keeps 201502 with some real day; male gives an odd
		// digit at index 16, while f gives an even one.
		String id = IDGen.genID18("male", "1101", "2015-02-30");
		assertTrue(id, id.startsWith("1101") && id.substring(6, 12).equals("201502"));
		LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
		assertEquals(1, (id.charAt(16) - '0') % 2);
		assertEquals(0, (IDGen.genID18("f", "110101", null).charAt(16) - '0') % 2);
		assertTrue(IDGen.genID18(null, null, "19").substring(6, 8).equals("19"));
		// Changing only the last character must fail validation.
		String wrong = id.substring(0, 17) + (id.charAt(17) == '0' ? "1" : "0");
		assertFalse(IDGen.validateID18(wrong));
	}

	@Test
	public void bankDateAndNumber() {
		assertTrue(BankGen.genBankaccount().matches("\\d{16}"));
		assertTrue(Arrays.asList(BankGen.banks).contains(BankGen.genBankname()));
		// With the end one day after the start, the only expected date is 2015-01-01, so the end
		// itself is never produced.
		assertEquals("2015-01-01", DateGen.genDate("2015-01-01 00:00:00", "2015-01-02 00:00:00", "yyyy-MM-dd"));
		for (int n = 0; n < 100; n++) {
			int i = NumberGen.between(3, 7);
			double d = NumberGen.between(2d, 4d);
			// Both between overloads include the low bound and exclude the high one.
			assertTrue(i >= 3 && i < 7 && d >= 2 && d < 4);
		}
	}
}
