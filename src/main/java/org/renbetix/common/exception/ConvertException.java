/*
 * Unchecked exception whose constructors forward message and cause to RuntimeException, plus a
 * static pack helper that does no wrapping.
 */
package org.renbetix.common.exception;

/**
 * 转换异常
 */
@SuppressWarnings("javadoc")
public class ConvertException extends RuntimeException {
	public ConvertException() {
		super();
	}

	public ConvertException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConvertException(Throwable cause) {
		super(cause);
	}

	public ConvertException(final String msg) {
		super(msg);
	}

	/**
	 * 包装对象（原样返回）
	 * 
	 * @param ret
	 *            要包装的对象
	 * @return 包装后的对象
	 * @throws Exception
	 *             包装异常
	 */
	public static Object pack(Object ret) throws Exception {
		return ret;
	}

}
