/*
 * Lets a component expose the GComponent that prepares its painting.
 */
package org.renbetix.common.swing.g;

/**
 * G组件：持有一个 GComponent 作为绘制核心
 */
public interface IG {
	GComponent getGCore();
}
