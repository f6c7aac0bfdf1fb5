/*
 * Checks that GDragListener moves the event's source component by the distance the real pointer
 * travels between two mouseDragged calls. The same event, with all-zero coordinates, is passed
 * both times, so only the pointer that the Robot moves can drive the move.
 */
package org.renbetix.common.swing.g;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class GDragListenerTest {

	/** Needs a display (Xvfb): the listener reads the real pointer. */
	@Test
	public void dragMovesComponentWithPointer() throws Exception {
		GFrame frame = new GFrame();
		try {
			JPanel panel = new JPanel(null);
			JLabel label = new JLabel("drag");
			label.setBounds(10, 10, 50, 50);
			panel.add(label);
			frame.setUndecorated(true);
			frame.setContentPane(panel);
			frame.setBounds(100, 100, 200, 200);
			frame.setVisible(true);
			Robot robot = new Robot();
			robot.waitForIdle();
			Point origin = panel.getLocationOnScreen();
			GDragListener drag = new GDragListener();
			MouseEvent e = new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 0, 1, false);
			robot.mouseMove(origin.x + 20, origin.y + 20); // grabs the label at (10,10)
			robot.waitForIdle();
			drag.mouseDragged(e);
			// The pointer moves by (30, 40) between the two calls, so the label goes from (10, 10)
			// to (40, 50).
			robot.mouseMove(origin.x + 50, origin.y + 60);
			robot.waitForIdle();
			drag.mouseDragged(e);
			drag.end();
			assertEquals(new Point(40, 50), label.getLocation());
		} finally {
			frame.dispose();
		}
	}
}
