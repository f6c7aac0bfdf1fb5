/*
 * A JMenuItem carrying a GComponent core whose paintChildren runs before the item's own.
 * Constructors set text only when non-null; the two-argument one skips a null listener, while the
 * container one adds the item to the container and registers the listener unconditionally.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class GMenuItem extends JMenuItem implements IG {
	private GComponent core=new GComponent();
	
	public GMenuItem() {
	}
	public GMenuItem(String text){
		this();
		if(text!=null) this.setText(text);
	}
	public GMenuItem(String text,ActionListener listener){
		this();
		if(text!=null) this.setText(text);
		if(listener!=null) this.addActionListener(listener);
	}
	public GMenuItem(Container container,String text,ActionListener listener){
		this();
		if(text!=null) this.setText(text);
		container.add(this);
		this.addActionListener(listener);
	}
	public GComponent getGCore() {
		return this.core;
	}
	public void paintChildren(Graphics graphics){
		this.core.paintChildren(graphics);
		super.paintChildren(graphics);
	}
}
