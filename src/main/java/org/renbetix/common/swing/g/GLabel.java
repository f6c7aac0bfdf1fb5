/*
 * A JLabel that owns a GComponent core and runs that core's paintChildren on the graphics before
 * painting its own children. Most constructors funnel into the six-argument one, which applies
 * only the non-null name, text and preferred size, adds the label to a container when one is
 * given, and sets the horizontal alignment last. A pressed flag is kept for callers through
 * isPressed and setPressed.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;

public class GLabel extends JLabel implements IG{

	private boolean	pressed	= false;
	private GComponent core;
	public GLabel() {
		super();
		this.core=new GComponent();
	}
	/**
	 * The Dimension serves as both preferred and current size.
	 */
	public GLabel(Icon icon, Dimension position, MouseListener listener) {
		super(icon);
		this.setPreferredSize(position);
		this.setSize(position);
		this.addMouseListener(listener);
		this.core=new GComponent();
	}
	/**
	 * The string argument is passed on as the label's text; the component name stays unset.
	 */
	public GLabel(Container container,String name){
		this(container,null,name,null,null,JLabel.CENTER);
	}
	public GLabel(Container container,String name,String text){
		this(container,name,text,null,null,JLabel.CENTER);
	}
	public GLabel(Container container,String name,String text,Dimension preferredSize){
		this(container,name,text,null,preferredSize,JLabel.CENTER);
	}
	/**
	 * As above, the string becomes the text, not the name.
	 */
	public GLabel(Container container,String name,Dimension preferredSize){
		this(container,null,name,null,preferredSize,JLabel.CENTER);
	}
	public GLabel(Container container,String name,String text,Object constraint,Dimension preferredSize,int horizontalAlignment){
		this();
		if(name!=null) this.setName(name);
		if(text!=null) this.setText(text);
		if(preferredSize!=null) this.setPreferredSize(preferredSize);
		if(container!=null){
			if(constraint==null){
				container.add(this);
			}else{
				container.add(this,constraint);
			}
		}
		this.setHorizontalAlignment(horizontalAlignment);
	}
	public GLabel(String text){
		this(null,null,text,null,null,JLabel.CENTER);
	}
	public GLabel(String text,Dimension preferredSize){
		this(null,null,text,null,preferredSize,JLabel.CENTER);
	}
	public GLabel(String text,int horizontalAlignment){
		this(null,null,text,null,null,horizontalAlignment);
	}
	public GLabel(String text,Dimension preferredSize,int horizontalAlignment){
		this(null,null,text,null,preferredSize,horizontalAlignment);
	}
	public GComponent getGCore() {
		return this.core;
	}
	
	public boolean isPressed() {
		return this.pressed;
	}
	public void paintChildren(Graphics graphics){
		this.core.paintChildren(graphics);
		super.paintChildren(graphics);
	}
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
	

}
