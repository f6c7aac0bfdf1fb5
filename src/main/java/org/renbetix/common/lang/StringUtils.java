/*
 * Static helpers for blank checks, defaults, stripping prefixes and suffixes, padding, and turning
 * values into text. A string counts as empty when it is null, zero-length or all whitespace, and
 * the single-string isEmpty drives the defaulting, first-non-empty and truncation helpers.
 * toString0 is the central renderer: it sends arrays to toStringByArray and other values, by
 * ClassUtils type checks, to the typed toString overloads. The collection, map and array renderers
 * call back into toString0 for each element, so nested structures render recursively.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * 字符串工具类 StringUtils.
 * 
 */
public class StringUtils {

	/**
	 * Returns v unless it is blank, so "  " falls back to str just as null does.
	 */
	public static String blank2Str(String v, String str) {
		return !isEmpty(v) ? v : str;
	}

	/**
	 * 是否包含指定字符串 StringUtils.contain.
	 */
	public static boolean contain(String[] strs, String str) {
		return contain(strs, str, false);
	}

	/**
	 * A null array or a null str gives false; null elements never match because the comparison is
	 * called on str.
	 */
	public static boolean contain(String[] strs, String str, boolean isIgnore) {
		if (str == null || strs == null) {
			return false;
		}
		for (String string : strs) {
			if (isIgnore ? str.equalsIgnoreCase(string) : str.equals(string)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * StringUtils.e2d.
	 * 
	 * @param v
	 *            源值
	 * @param str
	 *            默认
	 */
	public static String e2d(String v, String str) {
		return !isEmpty(v) ? v : str;
	}

	/**
	 * Non-blank text goes through Boolean.valueOf, so only "true" in any case gives true, while
	 * "yes" or " true" give false rather than the default b.
	 */
	public static boolean e2d(String v, boolean b) {
		return !isEmpty(v) ? Boolean.valueOf(v).booleanValue() : b;
	}

	/**
	 * Compares the last endWithStr.length() characters case-insensitively; a shorter str returns
	 * false before substring could go out of range.
	 */
	public static boolean endWithIgnoreCase(String str, String endWithStr) {
		if (str.length() < endWithStr.length()) {
			return false;
		}
		String suf = str.substring((str.length() - endWithStr.length()));
		return suf.equalsIgnoreCase(endWithStr);
	}

	public static String fillEmptyWithStr(int s, int len, String fillStr) {
		return fillEmptyWithStr(Long.valueOf(s), len, fillStr);
	}

	/**
	 * Left-pads by prefixing len copies of fill and keeping the last len characters: 42, 5, "0"
	 * gives "0000042" and then "00042". A number longer than len is cut from the left, so 123456
	 * with len 3 gives "456".
	 */
	public static String fillEmptyWithStr(long s, int len, String fill) {
		String strs = getRepeatStrs(fill, len) + s;
		strs = strs.substring(strs.length() - len, strs.length());
		return strs;
	}

	/**
	 * Returns the first argument that is not blank, or null when all are blank or none are given.
	 */
	public static String getNotEmpty( String...strings) {
		for (String string : strings) {
			if (!isEmpty(string)) {
				return string;
			}
		}
		return null;
	}

	/**
	 * n of zero or less yields the empty string.
	 */
	public static String getRepeatStrs(String v, int n) {
		if (n > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < n; i++) {
				sb.append(v);
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * Each char is judged by Character.isWhitespace, so a string of spaces, tabs or newlines
	 * counts as empty.
	 */
	public static boolean isEmpty(String str) {
		if ((str == null) || (str.length() == 0)) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))){
				return false;
				}
		}
		return true;
	}

	/**
	 * 是否存在空字符串
	 * 
	 * StringUtils.isEmpty.
	 * 
	 * @param strings
	 */
	public static boolean isEmpty(String... strings) {
		// True when any element is blank; a null array counts as empty, but a zero-length array
		// has no blank element and returns false.
		if(strings==null)return true;
		for (int i = 0; i < strings.length; i++) {
			if (isEmpty(strings[i]))
				return true;
		}
		return false;
	}

	/**
	 * Same first-non-blank rule as getNotEmpty.
	 */
	public static String notEmpty(String...s){
		for (String string : s) {
			if (!isEmpty(string)) {
				return string;
			}
		}
		return null;
		
	}

	public static String null2Empty(String s) {
		return (s == null ? "" : s);
	}

	/**
	 * Blank input becomes ""; text longer than tSet is cut to tSet chars plus appendStr, e.g.
	 * "abcdef", 3, "..." gives "abc...".
	 */
	public static String overAppend(String v, int tSet, String appendStr) {
		v = isEmpty(v) ? "" : (v.length() > tSet ? v.substring(0, tSet) + appendStr : v);
		return v;
	}

	public static String removeEnd(String src, String end) {
		// The last occurrence must sit exactly at the end: "a.txt" with ".txt" has ind 1 = 5 - 4,
		// giving "a"; a match anywhere else leaves src unchanged.
		int ind = src.lastIndexOf(end);
		return ((ind >= 0) && (ind == (src.length() - end.length())) ? src.substring(0, ind) : src);
	}

	public static String removeStart(String src, String start) {
		return src.indexOf(start) == 0 ? src.substring(start.length()) : src;
	}

	/**
	 * The prefix is stripped first, so the suffix check runs on the already shortened string.
	 */
	public static String removeStartEnd(String src, String start, String end) {
		return removeEnd(removeStart(src, start), end);
	}

	public static boolean startWithIgnoreCase(String str, String startStr) {
		if (str.length() < startStr.length()) {
			return false;
		}
		String pre = str.substring(0, startStr.length());
		return pre.equalsIgnoreCase(startStr);
	}

	/**
	 * 是否匹配前是字符串
	 * 
	 * @param source
	 * @param startStrs
	 */
	public static boolean startWiths(String source, String[] startStrs) {
		// An empty startStrs array returns false.
		boolean isStarts = false;
		for (String string : startStrs) {
			if (source.startsWith(string)) {
				isStarts = true;
				break;
			}
		}
		return isStarts;
	}

	/**
	 * Plain truncation to at most len chars; the overload below adds extStr only when something
	 * was actually cut.
	 */
	public static String substr(String v, int len) {
		return v.length() >= len ? v.substring(0, len) : v;
	}

	public static String substr(String v, int len, String extStr) {
		return v.length() > len ? (v.substring(0, len) + extStr) : v;
	}

	/**
	 * Returns the tail from beginIndex; an index past the end returns v whole instead of throwing.
	 */
	public static String substrM2E(String v, int beginIndex) {
		return (beginIndex <= v.length() ? v.substring(beginIndex, v.length()) : v);
	}

	/**
	 * 转换为String
	 */
	public static String toString(Boolean v) {
		return v.toString();
	}

	public static String toString(Character v) {
		return v.toString();
	}

	public static String toString(Class t) {
		// Array classes print as the component name plus "[]", e.g. String[] gives
		// "java.lang.String[]" instead of the JVM "[L...;" form.
		return t.isArray() ? (t.getComponentType().getName() + "[]") : t.getName();
	}

	public static String toString(Number v) {
		return v.toString();
	}

	public static String toString(Collection c) {
		StringBuffer result =new StringBuffer();
		result.append("[");
		// Null elements add nothing but still get separators, so [a, null, b] renders "[a,,b]".
		for (Iterator it = c.iterator(); it.hasNext();) {
			Object obj = (Object) it.next();
			if (obj != null)
				result.append(toString0(obj));
			if (it.hasNext())
				result.append(",");

		}
		result.append("]");
		return result.toString();
	}

	public static String toString(Date v) {
		return v.toString();
	}

	/**
	 * Renders "{k1:v1,k2:v2}" in keySet order, fetching each value by get(key); a null map returns
	 * null, not "{}".
	 */
	public static String toString(Map c) {
		StringBuffer result = new StringBuffer();
		if (c != null) {
			for (Iterator it = c.keySet().iterator(); it.hasNext();) {
				Object key = it.next();
				Object value = c.get(key);
				String keystr = toString0(key);
				String valuestr = toString0(value);
				keystr = null2Empty(keystr);
				valuestr = null2Empty(valuestr);
				result.append(keystr).append(":").append(valuestr);
				if (it.hasNext()) {
					result.append(",");
				}

			}
			return "{" + result.toString() + "}";
		}
		return null;

	}

	public static String toString(byte[] v) {
		return toStringByArray(v);
	}

	public static String toString(char[] v) {
		return toStringByArray(v);
	}

	public static String toString(double[] v) {
		return toStringByArray(v);
	}

	public static String toString(float[] v) {
		return toStringByArray(v);
	}

	public static String toString(int[] v) {
		return toStringByArray(v);
	}

	public static String toString(long[] v) {
		return toStringByArray(v);
	}

	public static String toString(Object[] v) {

		return toStringByArray(v);
	}

	public static String toString(short[] v) {
		return toStringByArray(v);
	}

	public static String toString(boolean[] v) {
		return toStringByArray(v);
	}

	/**
	 * Null renders as ""; otherwise the first matching ClassUtils check in the chain picks the
	 * cast and overload, and a value that matches none falls back to its own toString.
	 */
	public static String toString0(Object v) {
		if (v == null)
			return "";
		Class clz = v.getClass();
		return clz.isArray() ? toStringByArray(v) : ClassUtils.isString(clz) ? (String) v : ClassUtils.isChar(clz) ? StringUtils.toString((Character) v) : ClassUtils.isNumber(clz) ? StringUtils.toString((Number) v)
				: ClassUtils.isBoolean(clz) ? StringUtils.toString((Boolean) v) : ClassUtils.isDate(clz) ? StringUtils.toString((Date) v) : ClassUtils.isCollection(clz) ? StringUtils.toString((Collection) v) : ClassUtils
						.isMap(clz) ? StringUtils.toString((Map) v) : ClassUtils.isClass(clz) ? StringUtils.toString((Class) v) : v.toString();
	}

	/**
	 * java.lang.reflect.Array reads any array type, primitive or object, boxing each element so
	 * toString0 can render it, which lets every primitive-array overload funnel here.
	 */
	private static String toStringByArray(Object obj) {
		StringBuffer sta = new StringBuffer();
		sta.append("[");
		int len = Array.getLength(obj);
		for (int i = 0; i < len; i++) {
			if (i != 0)
				sta.append(",");
			Object value = Array.get(obj, i);
			sta.append(toString0(value));

		}
		sta.append("]");
		return sta.toString();
	}

	/**
	 * Fills an array of the same size in iteration order; null elements become "".
	 */
	public static String[] toStrings(Collection collection) {
		String[] result = new String[collection.size()];
		int i = 0;
		for (Iterator it = collection.iterator(); it.hasNext(); i++) {
			result[i] = toString0(it.next());
		}
		return result;
	}

	public static String[] toStrings(Object[] objs) {
		String[] result = new String[objs.length];
		for (int i = 0; i < objs.length; i++)
			result[i] = toString0(objs[i]);

		return result;
	}

}
