/*
 * Checks the G* Swing wrappers: each constructor adds the widget to the given container with its
 * name, text, default size and listener. Painting turns on text antialiasing when the static
 * GConstance.FONTSMOOTH is set. The key listener installed on GTextField converts the selected
 * text's case on Ctrl+L and Ctrl+U. FONTSMOOTH is static, so the paint test restores it in a
 * finally block to keep it from leaking into other tests.
 */
package org.renbetix.common.swing.g;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class GWidgetsTest {

	@Test
	public void widgetsAddThemselvesConfigured() {
		JPanel p = new JPanel();
		int[] clicks = { 0 };
		GButton b = new GButton(p, "ok", "OK", e -> clicks[0]++);
		new GLabel(p, "lab", "L");
		GTextField tf = new GTextField(p, "tf", "t");
		GCheckBox cb = new GCheckBox(p, "c", Boolean.TRUE);
		GComboBox combo = new GComboBox(p, new Object[] { "x", "y" });
		new GTextArea(p, "ta", "t");
		new GTextPanel(p, "tp", "t");
		new GScrollPane(p, "sp", new Dimension(50, 40));
		new GTabbedPane(p, "tab", new Dimension(60, 40));
		new GPanel(p, "gp", new Dimension(40, 30));
		GMenu menu = new GMenu(p, "m", "Menu");
		new GMenuItem(menu, "Item", e -> clicks[0]++);
		// Eleven widgets are built with p in construction order; the menu item goes into the menu,
		// not p. Index 5 is the text area (default 200x100), and index 9 is the GPanel with its
		// given size.
		assertEquals(11, p.getComponentCount());
		assertSame(b, p.getComponent(0));
		assertEquals("ok", b.getName());
		assertEquals("OK", b.getText());
		assertEquals("lab", p.getComponent(1).getName());
		assertEquals(new Dimension(100, 20), tf.getPreferredSize());
		assertEquals(new Dimension(200, 100), p.getComponent(5).getPreferredSize());
		assertEquals(new Dimension(40, 30), p.getComponent(9).getPreferredSize());
		assertTrue(cb.isSelected());
		assertEquals("x", combo.getSelectedItem());
		assertEquals(1, menu.getItemCount());
		// The button's listener and the menu item's listener each add one click.
		b.doClick();
		menu.getItem(0).doClick();
		assertEquals(2, clicks[0]);
	}

	/** The core paints first: with font smoothing on it turns on text antialiasing for the children. */
	@Test
	public void corePaintsBeforeChildren() {
		// Separate graphics for the label and the frame, so each hint check sees only its own
		// painting.
		Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
		Graphics2D frameGraphics = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
		GFrame frame = new GFrame();
		GConstance.FONTSMOOTH = true;
		try {
			new GLabel("x").paintChildren(g);
			// a frame is painted through paint
			frame.paint(frameGraphics);
		} finally {
			GConstance.FONTSMOOTH = false;
			frame.dispose();
		}
		assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
		assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, frameGraphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
		g.dispose();
		frameGraphics.dispose();
	}

	@Test
	public void ctrlLAndCtrlUConvertSelection() {
		// A null parent is accepted, and the case listener is the first key listener.
		GTextField tf = new GTextField(null, "tf", "abCD ef");
		CaseConvertKeyListener l = (CaseConvertKeyListener) tf.getKeyListeners()[0];
		// Selecting 2..4 takes "CD"; Ctrl+L lowers it to "abcd ef". Selecting 5..7 then takes
		// "ef", which Ctrl+U raises.
		tf.select(2, 4);
		l.keyPressed(key(tf, KeyEvent.VK_L));
		assertEquals("abcd ef", tf.getText());
		tf.select(5, 7);
		l.keyPressed(key(tf, KeyEvent.VK_U));
		assertEquals("abcd EF", tf.getText());
		tf.select(0, 0); // nothing selected: unchanged
		l.keyPressed(key(tf, KeyEvent.VK_U));
		assertEquals("abcd EF", tf.getText());
	}

	private static KeyEvent key(GTextField src, int code) {
		// A pressed event with Ctrl held, handed straight to keyPressed without AWT dispatch.
		return new KeyEvent(src, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED);
	}
}
