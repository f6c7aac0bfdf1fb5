/*
 * A JMenu carrying a GComponent core whose paintChildren runs before the menu's own. The container
 * constructors set name and text when non-null and add the menu to the container, which therefore
 * must not be null; the four-argument one also registers an action listener.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

public class GMenu extends JMenu implements IG {
	private GComponent core=new GComponent();
	
	public GMenu() {
	}
	public GMenu(Container container,String name){
		this(container,name,null);
	}
	public GMenu(Container container,String name,String text){
		this();
		if(name!=null) this.setName(name);
		if(text!=null) this.setText(text);
		container.add(this);
	}
	public GMenu(Container container,String name,String text,ActionListener listener){
		this(container,name,text);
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
