/*
 * Callback that maps one item to a value derived from it.
 */
package org.renbetix.common.swing.g;

/**
 * 由数据项计算出值（如GTable的单元格值）
 */
public interface GHandler {
	Object handle(Object item);
}
