/*
 * A JTabbedPane with a GComponent core whose paintChildren runs before the pane's own. The
 * four-argument container constructor, which every other container constructor uses, adds the pane
 * to the container first and only then sets its preferred size, taking any missing or negative
 * dimension from the container's current size; a container not yet sized gives 0. Constructors
 * that take a LayoutManager set it afterwards.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JTabbedPane;

public class GTabbedPane extends JTabbedPane implements IG {

	private GComponent core;

	public GTabbedPane() {
		super();
		this.core=new GComponent();
	}
	public GTabbedPane(Container container,Dimension preferredSize) {
		this(container,null,null,preferredSize);
	}
	public GTabbedPane(Container container,Dimension preferredSize,LayoutManager layoutManager) {
		this(container,null,null,preferredSize);
		this.setLayout(layoutManager);
	}
	public GTabbedPane(Container container,String name) {
		this(container,name,null,null);
	}
	public GTabbedPane(Container container,String name,Dimension preferredSize) {
		this(container,name,null,preferredSize);
	}
	public GTabbedPane(Container container,String name,Object constraint,Dimension preferredSize) {
		this();
		if(name!=null) this.setName(name);
		if(constraint==null){
			container.add(this);
		}else{
			container.add(this,constraint);
		}
		// Example: a container 500 by 400 and Dimension(-1, 200) give a preferred size of 500 by
		// 200.
		if(preferredSize==null) preferredSize=new Dimension(-1,-1);
		if(preferredSize.width<0) preferredSize.width=container.getWidth();
		if(preferredSize.height<0) preferredSize.height=container.getHeight();
		this.setPreferredSize(preferredSize);
	}
	public GTabbedPane(Container container,String name,Object constraint,Dimension preferredSize,LayoutManager layoutManager) {
		this(container,name,constraint,preferredSize);
		this.setLayout(layoutManager);
	}
	public GTabbedPane(Dimension preferredSize,LayoutManager layoutManager) {
		this();
		this.setPreferredSize(preferredSize);
		this.setLayout(layoutManager);
	}
	public GComponent getGCore() {
		return this.core;
	}
	public void paintChildren(Graphics graphics){
		this.core.paintChildren(graphics);
		super.paintChildren(graphics);
	}
}
