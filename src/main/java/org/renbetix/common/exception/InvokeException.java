/*
 * Unchecked exception with no extra state; constructors only forward message and/or cause to
 * RuntimeException.
 */
package org.renbetix.common.exception;

/**
 * 调用异常
 */
@SuppressWarnings("javadoc")
public class InvokeException extends RuntimeException {
	public InvokeException() {
		super();
	}

	public InvokeException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvokeException(Throwable cause) {
		super(cause);
	}

	public InvokeException(final String msg) {
		super(msg);
	}
}
