/*
 * Pins three layouts to exact pixel results: a GGridLayout built up through chained append calls,
 * a GFlowLayout that wraps a full row, and a GFillLayout that shares width among components with
 * no size. The numbers follow from each layout's default gaps and margins, so changing those
 * defaults breaks these assertions.
 */
package org.renbetix.common.swing.g;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class GLayoutsTest {

	private static JButton sized(int w, int h) {
		JButton b = new JButton();
		b.setPreferredSize(new Dimension(w, h));
		return b;
	}

	@Test
	public void gridPlacesCellsArraysAndRows() {
		JPanel p = new JPanel();
		GGridLayout g = new GGridLayout(p);
		JButton a = sized(60, 20), b1 = sized(50, 20), b2 = sized(50, 20), c = sized(60, 20);
		g.setWidth(0, 100);
		g.append(a).append(new Component[] { b1, b2 }, 30, GGridLayout.AIGNMENT_LEFT).appendNL().append(c);
		g.setAlignment(c, GGridLayout.AIGNMENT_RIGHT);
		assertEquals(new Dimension(280, 60), p.getPreferredSize());
		assertEquals(new Rectangle(25, 5, 60, 20), a.getBounds());
		assertEquals(105, b1.getX());
		assertEquals(225, b2.getX()); // 2*hgap + 2*margin after b1
		assertEquals(new Rectangle(35, 35, 60, 20), c.getBounds());
	}

	@Test
	public void flowWrapsAndCentresRows() {
		JPanel p = new JPanel(new GFlowLayout());
		JButton a = sized(80, 20), b = sized(80, 30), c = sized(80, 20);
		p.add(a);
		p.add(b);
		p.add(c);
		p.setSize(200, 100);
		p.doLayout();
		// The gaps are 5: a and b fit in 5+80+5+80, c wraps to 5+30+5 = 40, and a is centred in
		// b's 30-pixel row at 5+(30-20)/2 = 10.
		assertEquals(new Rectangle(5, 10, 80, 20), a.getBounds());
		assertEquals(new Rectangle(90, 5, 80, 30), b.getBounds());
		assertEquals(new Rectangle(5, 40, 80, 20), c.getBounds());
	}

	@Test
	public void fillSharesWidthAndKeepsKeysize() {
		GFillLayout f = new GFillLayout(GFillLayout.TYPE_HORIZAL);
		JPanel p = new JPanel(f);
		JButton fixed = new JButton(), x = new JButton(), y = new JButton(), kept = new JButton();
		fixed.setSize(100, 10);
		kept.setBounds(5, 5, 10, 10);
		p.add(fixed);
		p.add(x);
		p.add(y);
		p.add(kept);
		f.setKeysize(kept);
		p.setSize(300, 50);
		p.doLayout();
		// fixed keeps its set width of 100 and x and y split the other 200; every height fills 50,
		// and kept, marked by setKeysize, keeps its own bounds.
		assertEquals(new Rectangle(0, 0, 100, 50), fixed.getBounds());
		assertEquals(new Rectangle(100, 0, 100, 50), x.getBounds());
		assertEquals(new Rectangle(200, 0, 100, 50), y.getBounds());
		assertEquals(new Rectangle(5, 5, 10, 10), kept.getBounds());
		f.type = GFillLayout.TYPE_FULL;
		p.doLayout();
		assertEquals(new Rectangle(0, 0, 300, 50), y.getBounds());
	}
}
