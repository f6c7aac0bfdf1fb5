/*
 * Widens every dirty region reported for a component to that component's whole bounds before
 * handing it on.
 */
package org.renbetix.common.swing;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

/**
 * 整体重绘：组件的任何脏区域都扩大为整个组件，避免文字平滑后局部重绘留下残影
 */
public class FullRepaintManager extends RepaintManager {
	@Override
	public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
		super.addDirtyRegion(c, 0, 0, c.getWidth(), c.getHeight());
	}
}
