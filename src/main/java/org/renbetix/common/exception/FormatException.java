/*
 * Unchecked exception with no state of its own; each constructor forwards message and/or cause to
 * RuntimeException.
 */
package org.renbetix.common.exception;

/**
 * 格式化异常
 */
@SuppressWarnings("javadoc")
public class FormatException extends RuntimeException {
	public FormatException() {
		super();
	}

	public FormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public FormatException(Throwable cause) {
		super(cause);
	}

	public FormatException(final String msg) {
		super(msg);
	}
}
