/*
 * Builds a small nested Swing tree to test ComponentUtils searches by type, name and index, full
 * traversal, and resetting input values. Separately, it installs a global font and checks the side
 * effects on UIManager, the font smoothing flag and the repaint manager, then undoes them.
 */
package org.renbetix.common.swing;

import static org.junit.Assert.*;

import java.awt.Font;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.junit.Test;
import org.renbetix.common.swing.g.GConstance;

public class ComponentUtilsTest {

	@Test
	public void findsAndClearsInTree() {
		JPanel root = new JPanel(), inner = new JPanel();
		JTextField t1 = new JTextField("1"), t2 = new JTextField("2");
		t2.setName("b");
		JCheckBox cb = new JCheckBox("c", true);
		JComboBox<String> combo = new JComboBox<String>(new String[] { "x", "y" });
		combo.setSelectedIndex(1);
		root.add(t1);
		root.add(inner);
		inner.add(new JLabel());
		inner.add(t2);
		inner.add(cb);
		inner.add(combo);
		// The search descends into inner, returning text fields in tree order.
		assertEquals(Arrays.asList(t1, t2), ComponentUtils.getComponents(root, JTextField.class));
		assertSame(t2, ComponentUtils.getComponentByName(root, "b"));
		assertNull(ComponentUtils.getComponentByName(root, "none"));
		// Index 0 counts only the JCheckBox children of inner.
		assertSame(cb, ComponentUtils.getComponent(inner, 0, JCheckBox.class));
		List<?> all = ComponentUtils.getAllComponents(root, null);
		// Traversal is pre-order and includes the root itself, so root, t1, inner come first.
		assertEquals(Arrays.asList(root, t1, inner), all.subList(0, 3));
		assertTrue(all.contains(t2));
		// Text fields are emptied, the checkbox is unchecked, and the combo returns to index 0.
		ComponentUtils.clearComponents(root);
		assertEquals("", t1.getText());
		assertEquals("", t2.getText());
		assertFalse(cb.isSelected());
		assertEquals(0, combo.getSelectedIndex());
	}

	@Test
	public void setsGlobalFont() {
		// Saves every font resource, since initGlobalFontSetting replaces them all.
		Map<Object, Object> old = new HashMap<Object, Object>();
		for (Object key : UIManager.getDefaults().keySet())
			if (UIManager.get(key) instanceof FontUIResource)
				old.put(key, UIManager.get(key));
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 17);
		try {
			ComponentUtils.initGlobalFontSetting(font);
			assertEquals(17, UIManager.getFont("Label.font").getSize());
			assertTrue(GConstance.FONTSMOOTH);
			// The setting also installs FullRepaintManager as the current repaint manager.
			assertTrue(RepaintManager.currentManager(new JLabel()) instanceof FullRepaintManager);
		} finally {
			old.forEach(UIManager::put);
			// A null argument puts back the default repaint manager.
			RepaintManager.setCurrentManager(null);
			GConstance.FONTSMOOTH = false;
		}
	}
}
