/*
 * A JButton that paints its GComponent core before its own children. Its constructors can set the
 * name, text, action command or listener and add the button to a given container.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class GButton extends JButton implements IG {
	private GComponent core;

	public GButton() {
		core = new GComponent();
	}

	/**
	 * The second argument becomes the button text, not its name, so the component name is left
	 * unset.
	 */
	public GButton(Container container, String name, ActionListener listener) {
		this(container, null, name);
		this.addActionListener(listener);
	}

	public GButton(Container container, String name, ActionListener listener,
			Dimension dimension) {

		this(container, null, name);
		this.addActionListener(listener);

		// Sets both the current and the preferred size. Layout managers mostly read the preferred
		// size, while setSize matters under a null layout.
		this.setSize(dimension);
		this.setPreferredSize(dimension);
	}

	public GButton(Container container, String name, String text) {
		this();
		if (null != name) {
			this.setName(name);
		}

		if (null != text) {
			this.setText(text);
		}

		// The button is added last in this base constructor, after its name and text are set. The
		// delegating constructors attach listeners or commands after that.
		if (container != null)
			container.add(this);
	}

	public GButton(Container container, String name, String text,
			ActionListener listener) {
		this(container, name, text);
		this.addActionListener(listener);
	}

	public GButton(Container container, String name, String text,
			String acommand) {
		this(container, name, text);
		if (acommand != null)
			this.setActionCommand(acommand);
	}

	public GButton(String text, ActionListener listener) {
		this(null, null, text);
		this.addActionListener(listener);
	}

	public GButton(String text, String cmd) {
		this(null, null, text);
		if (cmd != null)
			this.setActionCommand(cmd);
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
