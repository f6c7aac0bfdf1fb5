/*
 * Checked exception with no own state; each constructor forwards message and/or cause to
 * Exception.
 */
package org.renbetix.common.exception;

/**
 * 参数异常
 */
@SuppressWarnings("javadoc")
public class ParamException extends Exception {
	public ParamException() {
		super();
	}

	public ParamException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParamException(Throwable cause) {
		super(cause);
	}

	public ParamException(final String msg) {
		super(msg);
	}
}
