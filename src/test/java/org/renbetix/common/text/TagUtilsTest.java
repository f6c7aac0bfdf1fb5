/*
 * Covers building XML from nested Tag objects, finding balanced begin and end regions, and
 * replacing a tag's whole region.
 */
package org.renbetix.common.text;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class TagUtilsTest {

	@Test
	public void buildsXml() {
		Tag html = new Tag("html");
		new Tag(html, "head").setBodyText("T");
		new Tag(html, "body").setAttribute("bgColor", "white").setAttribute("n", 2);
		assertEquals("<html><head>T</head><body bgColor=\"white\" n=\"2\"></body></html>", html.getXml());
	}

	@Test
	public void findsBalancedRegions() {
		// Nested <a> tags are counted, so the first match runs to the outer </a>; the <b/> between
		// the matches is skipped.
		assertEquals(Arrays.asList("<a><a></a></a>", "<a>x</a>"),
				TagUtils.findCouples("<a><a></a></a><b/><a>x</a>", "<a>", "a"));
		assertNull(TagUtils.findCouple("<a>x", "<a>", "a")); // no end tag
		Map end = TagUtils.analyze("<x><a k=\"1\">t</a></x>", "a", null, false);
		// Index 13 is where "</a>" starts and 16 is its closing '>'.
		assertEquals(13, end.get(TagUtils.ANALYZE_STARTPOINT));
		assertEquals(16, end.get(TagUtils.ANALYZE_ENDPOINT));
	}

	@Test
	public void replacesRegion() {
		TagUtils t = new TagUtils();
		assertEquals("<p>NEW tail</p>", t.replace("<p><a href=\"u\">old <a>in</a></a> tail</p>", "a", null, "NEW"));
		assertEquals("<p/>", t.replace("<p/>", "a", null, "NEW"));
	}
}
