/*
 * A JScrollPane with a GComponent core whose paintChildren runs before the pane's own. The view
 * constructor places the component in the viewport. The container constructors take any missing or
 * negative preferred dimension from the container's current size, writing it into the passed
 * Dimension, then add the pane with or without a constraint, so the container must not be null.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JScrollPane;

public class GScrollPane extends JScrollPane implements IG{

	private GComponent core;
	
	public GScrollPane() {
		super();
		core=new GComponent();
	}
	public GScrollPane(Component view) {
		this();
		this.getViewport().add(view);
	}
	public GScrollPane(Container container,String name){
		this(container,name,null,null);
	}	
	
	public GScrollPane(Container container,String name,Dimension preferredSize){
		this(container,name,null,preferredSize);
	}	
	public GScrollPane(Container container,String name,Object constraint,Dimension preferredSize){
		this();
		if(name!=null) this.setName(name);
		if(preferredSize==null) preferredSize=new Dimension(-1,-1);
		if(preferredSize.width<0) preferredSize.width=container.getWidth();
		if(preferredSize.height<0) preferredSize.height=container.getHeight();
		this.setPreferredSize(preferredSize);
		if(constraint==null){
			container.add(this);
		}else{
			container.add(this,constraint);
		}
	}
	public GComponent getGCore() {
		return core;
	}
	public void paintChildren(Graphics graphics){
		core.paintChildren(graphics);
		super.paintChildren(graphics);
	}
}
