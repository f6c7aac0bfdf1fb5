/*
 * Turns on text antialiasing on a Graphics2D only while GConstance.FONTSMOOTH is set; otherwise
 * leaves the graphics unchanged.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * G组件的绘制核心，在组件绘制子组件之前调用。
 * 打开 GConstance.FONTSMOOTH 时给画笔加上文字抗锯齿，子组件随后在其上绘制；本身不画任何内容。
 */
public class GComponent {
	public void paintChildren(Graphics g) {
		if (GConstance.FONTSMOOTH && g instanceof Graphics2D) {
			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
	}
}
