/*
 * Checked exception with no own state; constructors forward message and/or cause to Exception.
 */
package org.renbetix.common.exception;

/**
 * 校验失败异常
 */
@SuppressWarnings("javadoc")
public class ValidateFaildException extends Exception {
	public ValidateFaildException() {
		super();
	}

	public ValidateFaildException(String message) {
		super(message);
	}

	/**
	 * A call whose cause is typed Exception resolves to this overload rather than the Throwable
	 * one; both behave the same.
	 */
	public ValidateFaildException(String message, Exception e) {
		super(message, e);
	}

	public ValidateFaildException(String message, Throwable cause) {
		super(message, cause);
	}

	public ValidateFaildException(Throwable cause) {
		super(cause);
	}

}
