/*
 * A JComboBox that paints its GComponent core before its own children. It can be built from an
 * item array and added to a container.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JComboBox;

public class GComboBox extends JComboBox implements IG {
	private GComponent core;

	public GComboBox(Container container) {
		core = new GComponent();

		if (null != container)
			container.add(this);
	}

	public GComboBox(Container container, Object[] items) {
		super(items);
		core = new GComponent();

		if (null != container)
			container.add(this);
	}

	public GComboBox(Object[] items) {
		super(items);
		core = new GComponent();
	}

	@Override
	public GComponent getGCore() {
		return core;
	}

	@Override
	public void paintChildren(Graphics g) {
		// The core is drawn first, so the superclass children appear on top of it.
		core.paintChildren(g);
		super.paintChildren(g);
	}

}
