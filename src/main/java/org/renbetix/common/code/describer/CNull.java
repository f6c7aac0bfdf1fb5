/*
 * Has only a private constructor, so nothing creates instances and only its class object serves as
 * the marker.
 */
package org.renbetix.common.code.describer;

/**
 * 空值标记类：CNull.class 用来表示“没有值”，与存放的 null 区分开
 */
public final class CNull {
	private CNull() {
	}
}
