/*
 * A JPanel that owns a GComponent core, paints an optional background image, and offers
 * constructors that size, position and attach the panel in one call. Every constructor except the
 * no-argument one funnels into the six-argument one, which calls the no-argument one first to
 * create the core. Painting runs paintComponent for the background and image, then the core's
 * paintChildren, then the normal children, so the image lies beneath the children.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class GPanel extends JPanel implements IG {

	private Image	backgroundImage;
	private GComponent core;

	public GPanel() {
		super();
		this.core=new GComponent();
	}
	public GPanel(Container container) {
		this(container,null,null,null,null,null);
	}
	public GPanel(Container container,Dimension preferredSize) {
		this(container,null,null,preferredSize,null,null);
	}
	public GPanel(Container container,Dimension preferredSize,LayoutManager layoutManager){
		this(container,null,null,preferredSize,null,layoutManager);
	}
	public GPanel(Container container,Dimension preferredSize,LayoutManager layoutManager,Component components[]){
		this(container,null,null,preferredSize,null,layoutManager);
		this.add(components);
	}
	public GPanel(Container container,String name) {
		this(container,name,null,null,null,null);
	}
	public GPanel(Container container,String name,Dimension preferredSize) {
		this(container,name,null,preferredSize,null,null);
	}
	public GPanel(Container container,String name,Dimension preferredSize,LayoutManager layoutManager) {
		this(container,name,null,preferredSize,null,layoutManager);
	}
	public GPanel(Container container,String name,Object constraint,LayoutManager layoutManager) {
		this(container,name,constraint,null,null,layoutManager);
	}
	public GPanel(Container container,String name,Object constraint,Dimension preferredSize,LayoutManager layoutManager) {
		this(container,name,constraint,preferredSize,null,layoutManager);
	}
	/**
	 * Negative preferred dimensions take the container's current size, so they need a non-null
	 * container; the caller's Dimension objects are changed in place. Position holds x in width
	 * and y in height, and a missing or negative value centres the panel. Example: container 400
	 * by 300, preferred 200 by 100: bounds (100, 100, 200, 100).
	 */
	public GPanel(Container container,String name,Object constraint,Dimension preferredSize,Dimension position,LayoutManager layoutManager) {
		this();
		if(name!=null) this.setName(name);
		if(preferredSize!=null){
			if(preferredSize.width<0) preferredSize.width=container.getWidth();
			if(preferredSize.height<0) preferredSize.height=container.getHeight();
			this.setPreferredSize(preferredSize);
		}
		if(position==null) position=new Dimension(-1,-1);
		if(container!=null&&position.width<0&&preferredSize!=null)
			position.width=(container.getWidth()-preferredSize.width)/2;
		if(container!=null&&position.height<0&&preferredSize!=null)
			position.height=(container.getHeight()-preferredSize.height)/2;
		if(container!=null){
			if(constraint==null){
				container.add(this);
			}else{
				container.add(this,constraint);
			}
		}
		// Bounds are set after the panel is added, and a layout manager on the container replaces
		// them at its next layout. Without a container or preferred size the position stays at -1,
		// -1.
		this.setBounds(position.width, position.height, this.getPreferredSize().width, this.getPreferredSize().height);
		if(layoutManager!=null) this.setLayout(layoutManager);
	}
	public GPanel(Dimension preferredSize) {
		this(null,null,null,preferredSize,null,null);
	}

	public GPanel(Dimension preferredSize,LayoutManager layoutManager) {
		this(null,null,null,preferredSize,null,layoutManager);
	}
	public void add(Component components[]){
		for(Component component:components){
			this.add(component);
		}
	}
	public Image getBackgroundImage() {
		return this.backgroundImage;
	}

	public GComponent getGCore() {
		return this.core;
	}
	public void paintChildren(Graphics graphics){
		this.core.paintChildren(graphics);
		super.paintChildren(graphics);
	}
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		// The image is drawn over the standard background and stretched to the preferred size, not
		// the current size.
		if (this.backgroundImage != null)
			graphics.drawImage(this.backgroundImage, 0, 0, this.getPreferredSize().width, this
				.getPreferredSize().height, null);
	}
	public void setBackgroundImage(Image backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
}
