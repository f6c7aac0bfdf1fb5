/*
 * Converts loosely typed values to boolean.
 */
package org.renbetix.common.lang;

import org.renbetix.common.exception.ConvertException;

public class BooleanUtils {
	/**
	 * null为false；Boolean原样；数字非0为true；
	 * 字符串 true/1/yes/y/on 为true，false/0/no/n/off 和空串为false（忽略大小写和首尾空白），其他抛出ConvertException
	 */
	public static boolean toBoolean0(Object v) throws ConvertException {
		if (v == null) {
			return false;
		}
		if (v instanceof Boolean) {
			return ((Boolean) v).booleanValue();
		}
		if (v instanceof Number) {
			// Compared as a double, so any nonzero value counts; for example, 0.5 is true and 0.0
			// is false.
			return ((Number) v).doubleValue() != 0;
		}
		if (v instanceof String) {
			// Trimmed and lower-cased first, so " Yes " matches "yes".
			String s = ((String) v).trim().toLowerCase();
			if (s.equals("true") || s.equals("1") || s.equals("yes") || s.equals("y") || s.equals("on")) {
				return true;
			}
			if (s.length() == 0 || s.equals("false") || s.equals("0") || s.equals("no") || s.equals("n") || s.equals("off")) {
				return false;
			}
		}
		// Reached for unknown strings such as "maybe" and for every other type, including
		// CharSequences that aren't Strings.
		throw new ConvertException("无法转换为boolean:" + v);
	}
}
