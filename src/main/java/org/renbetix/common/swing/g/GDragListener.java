/*
 * Moves a dragged component so that the point first grabbed stays under the pointer. end() must be
 * called after each drag so the next drag captures a new grab point.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class GDragListener implements MouseMotionListener {

	private int x = -1;
	private int y = -1;
	Point mp = null;

	public void end() {
		mp = null;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Component component = (Component) e.getSource();

		if (null == mp) {
			// getMousePosition returns null when the pointer is outside the component, and mp.x
			// then throws NullPointerException.
			mp = component.getMousePosition();
			x = mp.x;
			y = mp.y;
		}

		Container c = ((Component) component).getParent();
		PointerInfo pi = MouseInfo.getPointerInfo();
		Point mouse = pi.getLocation();
		Point cl = c.getLocationOnScreen();
		// Parent at screen (100,50), grab at (10,5) and pointer at (300,200) give the location
		// (190,145).
		Point point = new Point(mouse.x - cl.x - x, mouse.y - cl.y - y);
		((Component) e.getSource()).setLocation(point);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

}
