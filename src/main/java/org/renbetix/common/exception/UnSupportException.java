/*
 * Built from a message alone; no constructor takes a cause.
 */
package org.renbetix.common.exception;

/**
 * 不支持的操作（非受检异常，与ConvertException、InvokeException一样）
 */
@SuppressWarnings("javadoc")
public class UnSupportException extends RuntimeException {
	public UnSupportException(final String msg) {
		super(msg);
	}
}
