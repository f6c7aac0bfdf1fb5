/*
 * Converts numbers and numeric strings to int, long or double through a single Number, so all
 * three share the same parsing and errors.
 */
package org.renbetix.common.lang;

import java.math.BigDecimal;

import org.renbetix.common.exception.ConvertException;

public class NumberUtils {
	public static int toInt(Object v) throws ConvertException {
		// Narrowing truncates toward zero; for example, "3.9" gives 3 and Double -2.7 gives -2.
		return toNumber(v).intValue();
	}

	public static long toLong(Object v) throws ConvertException {
		return toNumber(v).longValue();
	}

	public static double toDouble(Object v) throws ConvertException {
		return toNumber(v).doubleValue();
	}

	/**
	 * Number原样返回，字符串去掉首尾空白后按十进制解析；null、空串和其他类型抛出ConvertException
	 */
	private static Number toNumber(Object v) throws ConvertException {
		if (v instanceof Number) {
			return (Number) v;
		}
		if (v instanceof String) {
			String s = ((String) v).trim();
			try {
				// BigDecimal also accepts exponent form; for example, "1e3" becomes 1000.
				return new BigDecimal(s);
			} catch (NumberFormatException e) {
				throw new ConvertException("无法转换为数字:" + v, e);
			}
		}
		throw new ConvertException("无法转换为数字:" + (v == null ? "null" : v.getClass().getName()));
	}
}
