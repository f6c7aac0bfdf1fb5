/*
 * Checked exception with no state of its own; each constructor forwards its message and/or cause
 * unchanged to Exception.
 */
package org.renbetix.common.exception;

/**
 * 命名歧义异常
 */
@SuppressWarnings("javadoc")
public class AmbiguousException extends Exception {
	public AmbiguousException() {
		super();
	}

	public AmbiguousException(String message, Throwable cause) {
		super(message, cause);
	}

	public AmbiguousException(Throwable cause) {
		super(cause);
	}

	public AmbiguousException(final String msg) {
		super(msg);
	}
}
