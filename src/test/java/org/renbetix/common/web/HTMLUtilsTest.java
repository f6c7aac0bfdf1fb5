/*
 * Expects escape to write every character, even a plain letter, as a decimal entity, with a
 * newline as <br> and null as "". Expects genHTMLSelect to start with an empty-valued option and
 * to escape the label text.
 */
package org.renbetix.common.web;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class HTMLUtilsTest {

	@Test
	public void convertsText() {
		assertEquals("&#97;&#20013;<br>&#60;", HTMLUtils.escape("a\u4e2d\n<"));
		assertEquals("", HTMLUtils.escape(null));
		assertEquals("a\nb c", HTMLUtils.html2Text("a<br>b&nbsp;<b>c</b>"));
		assertEquals("a&nbsp;b<br>c", HTMLUtils.text2HTML("a b\nc"));
	}

	@Test
	public void buildsSelect() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("id", 7);
		m.put("name", "A&B");
		assertEquals("<select  id=\"s\" >" + "<option value=\"\">\u8bf7\u9009\u62e9</option><option value=\"7\">A&amp;B</option></select>",
				HTMLUtils.genHTMLSelect(Arrays.asList(m), "name", "id", "s", null, null));
		// With no id, the name argument sets the name attribute; an empty list gives only the
		// leading option.
		assertEquals("<select  name=\"n\" ><option value=\"\">\u8bf7\u9009\u62e9</option></select>",
				HTMLUtils.genHTMLSelect(Collections.emptyList(), "name", "id", null, "n", null));
	}
}
