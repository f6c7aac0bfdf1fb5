/*
 * Console logger that prints a cached timestamp, a bracketed level title and the message to
 * standard output. Each level has a prime code, and logLevel holds the product of the enabled
 * codes, so print shows a message only when logLevel is divisible by its code. setLevel rebuilds
 * that product from field names, and setLanguage swaps the title array that print indexes.
 */
package org.renbetix.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.renbetix.common.lang.ClassUtils;

/**
 * log print
 * 
 */
public class Log {

	public enum Language {
		ZHCN, EN,
	}

	public static final class TypeCode {
		public static final int debug = 3, info = 5, warn = 7, error = 11;

	}

	public static class TypeTitles {
		public static String[] ZHCN = { "调试", "信息", "警告", "错误" };
		public static String[] EN = { "DBUG", "INFO", "WARN", "ERRO" };
	}

	public static String fmtDate = "[yyyy-MM-dd HH:mm:ss]";
	private static String fmtLevelkey = "_LV_";
	private static String fmtLevel = new StringBuilder().append("[").append(fmtLevelkey).append("]").toString();

	// product of the enabled TypeCode primes
	public static int logLevel = 3 * 5 * 7 * 11;
	/**
	 * Set by the static block below to the EN titles; print indexes it 0 to 3 for debug, info,
	 * warn and error.
	 */
	public static String[] typeTitle = null;
	static {
		setLanguage(Language.EN);
	}
	/**
	 * Formatted timestamp reused across calls and refreshed at most once a second in print, so the
	 * date is not reformatted for every message.
	 */
	private static String nowStr;
	private static long nowLong;
	static {
		nowStr = new SimpleDateFormat(fmtDate).format(new Date());
		nowLong = System.currentTimeMillis();
	}

	public static void debug(String msg) {
		print(TypeCode.debug, msg);
	}

	/**
	 * Message and exception text are joined with no separator; the stack trace goes to standard
	 * error via printStackTrace.
	 */
	public static void debug(String msg, Throwable e) {
		print(TypeCode.debug, msg + e.getMessage());
		e.printStackTrace();
	}

	public static void error(String msg) {
		print(TypeCode.error, msg);
	}

	public static void error(String msg, Throwable e) {
		print(TypeCode.error, msg + e.getMessage());
		e.printStackTrace();
	}

	/**
	 * Substitutes the title into "[_LV_]", e.g. "INFO" gives "[INFO]".
	 */
	public static String getStrLevel(String level) {
		return fmtLevel.replaceAll(fmtLevelkey, level);
	}

	public static void info(String msg) {
		print(TypeCode.info, msg);
	}

	public static void info(String msg, Throwable e) {
		print(TypeCode.info, msg + e.getMessage());
		e.printStackTrace();
	}

	private static void print(int type, String msg) {
		// The default 1155 passes all four codes; after setLevel("warn", "error") logLevel is 77,
		// and 77 % 5 skips info.
		if (logLevel % type != 0)
			return;
		StringBuffer sb = new StringBuffer();
		String tmsg = null;
		switch (type) {
		case TypeCode.debug:
			tmsg = typeTitle[0];
			break;
		case TypeCode.info:
			tmsg = typeTitle[1];
			break;
		case TypeCode.warn:
			tmsg = typeTitle[2];
			break;
		case TypeCode.error:
			tmsg = typeTitle[3];
			break;
		}
		long now = System.currentTimeMillis();
		if (now - nowLong >= 1000) {
			nowStr = new SimpleDateFormat(fmtDate).format(new Date());
			nowLong = now;
		}
		sb.append(nowStr).append(getStrLevel(tmsg)).append(msg);
		System.out.println(sb.toString());
	}

	public static void setLanguage(Language lange) {
		switch (lange) {
		case EN:
			typeTitle = TypeTitles.EN;
			break;
		case ZHCN:
			typeTitle = TypeTitles.ZHCN;
			break;
		default:
			break;
		}
	}

	/**
	 * Each name is read as a static field of TypeCode, so it must match the lowercase names such
	 * as "info"; an unknown name raises RuntimeException and leaves logLevel unchanged. With no
	 * arguments the product stays 1 and every level is suppressed.
	 */
	public static void setLevel(String... typecodes) {
		int resdult = 1;
		for (String typecode : typecodes) {
			try {
				Integer value = (Integer) ClassUtils.getStaticFieldValue(TypeCode.class, typecode);
				resdult *= value.intValue();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		logLevel = resdult;
	}

	public static void warn(String msg) {
		print(TypeCode.warn, msg);
	}

	public static void warn(String msg, Throwable e) {
		print(TypeCode.warn, msg + e.getMessage());
		e.printStackTrace();
	}
}
