package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * A JFrame whose children are painted after its GComponent core has prepared the graphics.
 */
public class GFrame extends JFrame implements IG{

	private GComponent core=new GComponent();

	public GFrame() throws HeadlessException {
		super();
	}

	public GComponent getGCore() {
		return core;
	}
	public void paintChildren(Graphics graphics){
		core.paintChildren(graphics);
	}
	/**
	 * A frame is painted through paint, not paintChildren, so the core runs here before the
	 * frame paints its children.
	 */
	public void paint(Graphics graphics){
		paintChildren(graphics);
		super.paint(graphics);
	}
	/**
	 * Validates so the new content pane is laid out at once.
	 */
	public void setContentPane(Container contentPane) {
		super.setContentPane(contentPane);
		this.validate();
	}
	public void setJMenuBar(JMenuBar menu) {
		super.setJMenuBar(menu);
		this.validate();
	}

}
