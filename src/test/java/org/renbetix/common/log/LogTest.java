/*
 * Captures standard output while Log filters by level and switches title language, then parses the
 * captured lines. The static level and language are restored in finally so other tests keep the
 * usual output.
 */
package org.renbetix.common.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LogTest {

	@Test
	public void levelsFilterAndTitle() throws Exception {
		// Log writes to System.out, so stdout is swapped for a buffer and restored afterwards.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			Log.setLevel("warn", "error");
			// info is below the configured warn and error levels, so it must print nothing.
			Log.info("i");
			Log.warn("w");
			Log.setLanguage(Log.Language.ZHCN);
			Log.error("e");
			try {
				Log.setLevel("loud");
				fail();
			} catch (RuntimeException expected) {
			}
		} finally {
			System.setOut(out);
			Log.setLanguage(Log.Language.EN);
			// Resets the static level field so later tests do not inherit the warn/error filter.
			Log.logLevel = 3 * 5 * 7 * 11;
		}
		String[] lines = buf.toString("UTF-8").split("\n");
		// Only warn and error lines were written, and the rejected "loud" level added none.
		assertEquals(2, lines.length);
		assertTrue(lines[0], lines[0].matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\]\\[WARN\\]w"));
		// After switching to ZHCN, the bracketed level title is the Chinese text rather than
		// ERROR.
		assertTrue(lines[1], lines[1].endsWith("[\u9519\u8bef]e"));
	}
}
