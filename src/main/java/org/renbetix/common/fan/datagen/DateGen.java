/*
 * Picks a random instant between two parsed date strings and formats it, defaulting to the pattern
 * given in the two-argument overload.
 */
package org.renbetix.common.fan.datagen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.renbetix.common.lang.DateUtils;

/**
 * 产生随机日期
 */
@SuppressWarnings("javadoc")
public class DateGen implements RandomGen {
	/**
	 * 生成两个时间之间的随机时间，如1950-1-1到2010-10-1的时间
	 * 
	 * @param startDate
	 *            yyyy-MM-dd HH:mm:ss
	 * @param endDate
	 *            yyyy-MM-dd HH:mm:ss
	 */
	public static String genDate(String startDate, String endDate) {
		return genDate(startDate, endDate, "yyyy-MM-dd HH:mm:ss");
	}

	public static String genDate(String startDate, String endDate, String fmt) {
		long start = DateUtils.toDate(startDate).getTime();
		long end = DateUtils.toDate(endDate).getTime();
		// The offset is one of 100 steps of the span (0.00 to 0.99), so end itself is never
		// returned; with start 0, end 1000 ms and a draw of 37, the result is 370 ms.
		long resultTime = (long) (start + (end - start) * (random.nextInt(100) / 100D));
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(resultTime);
		Date date = calendar.getTime();
		// A new formatter is built on each call with the caller's pattern.
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(date);
	}
}
