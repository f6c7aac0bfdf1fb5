/*
 * Static helpers that convert between plain text and HTML and build a select element from a
 * collection. escape writes every character as a numeric reference, while text2HTML only swaps
 * spaces and newlines, and html2Text turns br and nbsp back and strips tags. genHTMLSelect reads a
 * value and a text from each element and passes both through encodeHTML. No state is shared, so
 * calls may come in any order.
 */
package org.renbetix.common.web;

import java.util.Collection;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.lang.CharUtils;
import org.renbetix.common.lang.StringUtils;

public class HTMLUtils {

	/**
	 * 将文本的每个字符转为HTML数字字符引用，换行转为&lt;br&gt;
	 * 
	 * @param text 原始文本，null视为空串
	 * @return 转换后的HTML文本
	 */

	public static String escape(String text) {
		char[] cs = CharUtils.toChars(StringUtils.null2Empty(text));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cs.length; i++) {
			char c = cs[i];
			// A surrogate pair is joined into one code point, so U+1F600 becomes &#128512; rather
			// than two references, while a lone surrogate is written as its own char value.
			if (c == '\n')
				sb.append("<br>");
			else if (Character.isHighSurrogate(c) && i + 1 < cs.length && Character.isLowSurrogate(cs[i + 1]))
				sb.append("&#").append(Character.toCodePoint(c, cs[++i])).append(';');
			else
				sb.append("&#").append((int) c).append(';');
		}
		return sb.toString();
	}

	public static String genHTMLSelect(Collection collection, String textProperty, String valueProperty, String id,
			String name, String style) {
		StringBuffer result = new StringBuffer();
		result.append("<select ");
		if (!StringUtils.isEmpty(id))
			result.append(" id=\"" + id + "\" ");
		if (!StringUtils.isEmpty(name))
			result.append(" name=\"" + name + "\" ");
		if (!StringUtils.isEmpty(style))
			result.append(" style=\"" + style + "\" ");
		result.append(">");
		result.append("<option value=\"\">请选择</option>");

		// A null or empty collection yields only the placeholder option.
		if (collection == null || collection.size() <= 0)
			return result.append("</select>").toString();
		// Only the first element chooses between map keys and bean properties, and every element
		// is then read that way.
		Object obj = collection.iterator().next();

		if (obj instanceof Map) {
			for (Object object : collection) {
				Map m = (Map) object;
				Object vObj = m.get(valueProperty);
				// A missing key or null value becomes an empty string, so the option is still
				// written.
				String value = vObj == null ? "" : vObj.toString();
				Object tObj = m.get(textProperty);
				String text = tObj == null ? "" : tObj.toString();
				result.append("<option value=\"" + encodeHTML(value) + "\">" + encodeHTML(text) + "</option>");
			}

		} else {
			// 读取属性失败的元素被跳过
			for (Object object : collection) {
				Object vObj;
				try {
					vObj = BeanUtils.getProperty(object, valueProperty);
				} catch (Exception e) {
					continue;
				}
				String value = vObj == null ? "" : vObj.toString();
				Object tObj;
				try {
					tObj = BeanUtils.getProperty(object, textProperty);
				} catch (Exception e) {
					continue;
				}
				String text = tObj == null ? "" : tObj.toString();
				result.append("<option value=\"" + encodeHTML(value) + "\">" + encodeHTML(text) + "</option>");
			}
		}

		return result.append("</select>").toString();
	}

	/**
	 * Replaces &, <, >, " and ' with entities, so a<b becomes a&lt;b; since output is never
	 * shorter, the input length is the starting capacity.
	 */
	public static String encodeHTML(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String html2Text(String html) {
		String result = html.replaceAll("<br>", "\n");
		result = result.replaceAll("&nbsp;", " ");
		result = result.replaceAll("</?[^>]+>", "");
		return result;
	}

	public static void main(String[] args) {
		System.out.println(HTMLUtils.escape("实习单位签字（章）"));
	}

	/**
	 * Characters other than spaces and newlines pass through unchanged, so a b followed by a
	 * newline becomes a&nbsp;b<br>.
	 */
	public static String text2HTML(String text) {
		if (StringUtils.isEmpty(text))
			return "";
		return text.replaceAll(" ", "&nbsp;").replaceAll("\n", "<br>");
	}
}
