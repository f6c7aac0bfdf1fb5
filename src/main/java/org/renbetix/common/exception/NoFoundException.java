/*
 * Checked exception without extra fields; its four constructors pass message and/or cause through
 * to Exception.
 */
package org.renbetix.common.exception;

/**
 * 找不到异常
 */
@SuppressWarnings("javadoc")
public class NoFoundException extends Exception {
	public NoFoundException() {
		super();
	}

	public NoFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public NoFoundException(Throwable cause) {
		super(cause);
	}

	public NoFoundException(final String msg) {
		super(msg);
	}
}
