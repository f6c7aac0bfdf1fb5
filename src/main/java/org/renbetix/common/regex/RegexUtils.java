/*
 * Matches a whole string against a regex or a name wildcard. A wildcard becomes a regex: runs of
 * literal characters are quoted, and each * or .* is replaced by .*.
 */
package org.renbetix.common.regex;

import java.util.regex.Pattern;

public class RegexUtils {
	/**
	 * 整串匹配。pattern为null时匹配一切。
	 * isRegex为true时pattern是正则表达式；为false时pattern是名称通配符：* 表示任意串，其余字符按字面匹配。
	 * 通配符里已转义的写法（ClassUtils传入的 \. \$ 和 .*）也按同样的意思理解。
	 */
	public static boolean matches(String s, String pattern, boolean isRegex) {
		if (pattern == null) {
			return true;
		}
		if (s == null) {
			return false;
		}
		if (isRegex) {
			return Pattern.matches(pattern, s);
		}
		StringBuilder regex = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		for (int i = 0, len = pattern.length(); i < len; i++) {
			char c = pattern.charAt(i);
			// A backslash makes the next character literal. For example, a\.b* gathers the literal
			// a.b, then the * flushes it, giving \Qa.b\E.*, which matches a.bcd but not axbcd.
			if (c == '\\' && i + 1 < len) {
				literal.append(pattern.charAt(++i));
			} else if (c == '*' || (c == '.' && i + 1 < len && pattern.charAt(i + 1) == '*')) {
				if (c == '.') {
					i++;
				}
				if (literal.length() > 0) {
					regex.append(Pattern.quote(literal.toString()));
					literal.setLength(0);
				}
				regex.append(".*");
			} else {
				literal.append(c);
			}
		}
		if (literal.length() > 0) {
			regex.append(Pattern.quote(literal.toString()));
		}
		return Pattern.matches(regex.toString(), s);
	}
}
