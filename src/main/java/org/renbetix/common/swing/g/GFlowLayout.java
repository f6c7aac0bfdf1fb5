/*
 * Arranges a container's visible children in rows from left to right, wrapping when the next child
 * would not fit inside the insets and side gaps. layoutContainer sizes each child to its preferred
 * size and measures the running row; moveComponents then positions each finished row. Minimum and
 * preferred sizes are a fixed 100 by 100.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class GFlowLayout extends GLayout {
	int hgap=5;
	int vgap=5;

	public void layoutContainer(Container p) {
		Insets insets=p.getInsets();
		int width=p.getWidth()-insets.left-insets.right-2*hgap;
		int componentNumber=p.getComponentCount();
		int lineHeight=0;
		int lineBeginY=vgap+insets.top;
		int lineWidth=0;
		int lineBeginIndex=0;
		
		for(int i=0;i<componentNumber;i++){
			Component component=p.getComponent(i);
			if(!component.isVisible()) continue;
			Dimension preferredSize=component.getPreferredSize();
			component.setSize(preferredSize.width, preferredSize.height);
			// An empty row always takes the child, so one wider than the available width sits
			// alone. Example: width 190, hgap 5, widths 100, 80, 50: the row reaches 185, 185+50
			// exceeds 190, so 50 starts the next row.
			if(lineWidth!=0&&lineWidth+preferredSize.width>width){
				moveComponents(p,hgap+insets.left,lineBeginY,width-lineWidth,lineHeight,lineBeginIndex,i);
				lineWidth=preferredSize.width;
				lineBeginY=lineBeginY+vgap+lineHeight;
				lineHeight=preferredSize.height;
				lineBeginIndex=i;
				continue;
			}
			if(lineWidth>0) lineWidth+=hgap;
			lineWidth+=preferredSize.width;
			lineHeight=Math.max(lineHeight,preferredSize.height);
		}
		moveComponents(p,hgap+insets.left,lineBeginY,width-lineWidth,lineHeight,lineBeginIndex,componentNumber);
	}

	private void moveComponents(Container p,int lineBeginX,int lineBeginY,int gap,int lineHeight,int fromIndex,int toIndex){
		int newX=lineBeginX+0;
		for(int i=fromIndex;i<toIndex;i++){
			Component component=p.getComponent(i);
			if(!component.isVisible()) continue;
			// Centres each child vertically in its row: row height 30 and child height 20 give y =
			// row top + 5.
			component.setLocation(newX,(lineHeight-component.getHeight())/2+lineBeginY);
			newX+=component.getWidth()+hgap;
		}
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(100,100);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(100,100);
	}

	public void removeLayoutComponent(Component comp) {
	}

}
