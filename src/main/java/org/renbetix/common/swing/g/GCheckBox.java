/*
 * A JCheckBox that paints its GComponent core beneath its children. Its constructors set the text
 * and selection, attach a listener and add the box to an optional container.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class GCheckBox extends JCheckBox implements IG {
	/**
	 * The core is set where the field is declared, so every constructor, the empty one included,
	 * has a core.
	 */
	private GComponent core = new GComponent();

	public GCheckBox() {
	}
	public GCheckBox(Container container, String text){
		super(text);
		
		if (null != container)
			container.add(this);
	}
	public GCheckBox(Container container, String text, ActionListener el) {
		super(text);

		if (null != container)
			container.add(this);
		if (null != el)
			this.addActionListener(el);

	}
	public GCheckBox(Container container, String text, Boolean selected) {
		super(text);
		
		// selected is auto-unboxed, so a null Boolean throws NullPointerException.
		this.setSelected(selected);
		
		if (null != container)
			container.add(this);
	}

	public GCheckBox(Container container, String text, Boolean selected,
			ActionListener el) {
		super(text);
		
		this.setSelected(selected);
		
		if (null != container)
			container.add(this);
		if (null != el)
			this.addActionListener(el);

	}

	public GCheckBox(String text) {
		super(text);
	}

	@Override
	public GComponent getGCore() {
		return core;
	}

	@Override
	public void paintChildren(Graphics g) {
		core.paintChildren(g);
		super.paintChildren(g);
	}
}
