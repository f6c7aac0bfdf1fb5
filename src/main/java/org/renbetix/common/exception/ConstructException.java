/*
 * Checked exception with no fields of its own; every constructor passes its message and/or cause
 * straight to Exception.
 */
package org.renbetix.common.exception;

/**
 * 构造异常
 */
@SuppressWarnings("javadoc")
public class ConstructException extends Exception {
	public ConstructException() {
		super();
	}

	public ConstructException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConstructException(Throwable cause) {
		super(cause);
	}

	public ConstructException(final String msg) {
		super(msg);
	}
}
