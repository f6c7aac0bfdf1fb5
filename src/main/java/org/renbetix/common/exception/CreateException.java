/*
 * Checked exception without extra state; its constructors only hand the message and/or cause to
 * Exception.
 */
package org.renbetix.common.exception;

/**
 * 创建异常
 */
@SuppressWarnings("javadoc")
public class CreateException extends Exception {
	public CreateException() {
		super();
	}

	public CreateException(String message, Throwable cause) {
		super(message, cause);
	}

	public CreateException(Throwable cause) {
		super(cause);
	}

	public CreateException(final String msg) {
		super(msg);
	}
}
