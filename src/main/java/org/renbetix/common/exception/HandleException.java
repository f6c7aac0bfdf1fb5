/*
 * Checked exception carrying no extra fields; each constructor simply passes message and/or cause
 * on to Exception.
 */
package org.renbetix.common.exception;

/**
 * 处理异常
 */
@SuppressWarnings("javadoc")
public class HandleException extends Exception {
	public HandleException() {
		super();
	}

	public HandleException(String message, Throwable cause) {
		super(message, cause);
	}

	public HandleException(Throwable cause) {
		super(cause);
	}

	public HandleException(final String msg) {
		super(msg);
	}
}
