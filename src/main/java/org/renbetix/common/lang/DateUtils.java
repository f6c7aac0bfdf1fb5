/*
 * Parses, pads, formats and compares date-time strings, with yyyy-MM-dd HH:mm:ss as the default
 * form. Most string inputs go through toDate, which first pads partial dates with format2YMDHms.
 * So the other methods accept "2016" or "2016-3" as well as full timestamps. getNowDString()
 * serves a cached clock string held in two static fields.
 */
package org.renbetix.common.lang;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.exception.FormatException;
import org.renbetix.common.exception.UnSupportException;

public class DateUtils
{
	
	public static class Format
	{
		public static final String YMD="yyyy-MM-dd";
		public static final String HMS="HH:mm:ss";
		public static final String YMDHMS="yyyy-MM-dd HH:mm:ss";
	}
	
	/**
	 * Durations are in milliseconds. A month is a fixed 30 days and a year a fixed 365 days, so
	 * leap days and real month lengths are ignored.
	 */
	public static class Size
	{
		public static final long second=1000L;
		public static final long minute=second*60;
		public static final long hour=minute*60;
		public static final long day=hour*24;
		public static final long month=day*30;
		public static final long year=day*365;
	}
	
	public static final SimpleDateFormat sdfYMDzhcn = new SimpleDateFormat("yyyy年M月d日");
	public static String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	/**
	 * nowStr and nowLong form the cache that all callers of getNowDString() share; both are set
	 * when the class loads.
	 */
	private static String nowStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	private static long nowLong = System.currentTimeMillis();
	/**
	 * Whole years between birthday and now, found by dividing the elapsed milliseconds by
	 * Size.year and truncating: 3649 days gives 9 and 3650 gives 10. An empty string gives -1.
	 */
	public static int caculateAge(String birthday) throws ConvertException
	{
		int age;
		if (StringUtils.isEmpty(birthday))
		{
			age = -1;
		}
		else
		{
			long nowTime = System.currentTimeMillis();
			long birthdayTime = DateUtils.toDate(birthday).getTime();
			age = Integer.parseInt((nowTime - birthdayTime) / Size.year + "");
		}
		return age;
	}
	public static long compare(String date1,String date2) throws ConvertException
	{
		return compare(toDate(date1),toDate(date2));
	}
	/**
	 * Millisecond difference, positive when date1 is later.
	 */
	public static long compare(Date date1, Date date2)
	{
		return date1.getTime() - date2.getTime();
	}
	public static long compareNow(String date) throws ConvertException
	{
		return toDate(date).getTime() - new Date().getTime();
	}
	/**
	 * Any failure, from parsing the time or from a bad pattern, is rethrown as FormatException.
	 */
	public static String format2(String time, String format) throws FormatException
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date date = toDate(time);
			return sdf.format(date);
		}
		catch (Exception e)
		{
			throw new FormatException(e);
		}
	}
	/**
	 * 转化成12:00:00的格式
	 * @param time
	 * @return
	 */
	public static String format2Hms(String time) throws UnSupportException
	{
		return getDString(time, Format.HMS);
	}
	/**
	 * 转化成2016-01-01的格式
	 * @param time
	 * @return
	 */
	public static String format2YMD(String time) throws UnSupportException
	{
		return getDString(time, Format.YMD);
	}
	/**
	 * 转化成2016-01-01 12:00:00的格式
	 * @param time
	 * @return
	 */
	public static String format2YMDHms(String time) throws UnSupportException
	{
		String tStr = time;
		if (StringUtils.isEmpty(tStr))
		{
			throw new RuntimeException("时间字符串不能为空");
		}
		tStr = tStr.trim();
		// Pads missing parts with their lowest values: "2016" becomes "2016-01-01 00:00:00" and
		// "2016-3-5 8:07" gains ":00". Text that fits none of these forms is returned trimmed but
		// otherwise unchanged, and the caller's parse decides what happens to it.
		if (tStr.matches("\\d{4}"))
		{
			tStr += "-01-01 00:00:00";
		}
		else if (tStr.matches("\\d{4}-\\d{1,2}"))
		{
			tStr += "-01 00:00:00";
		}
		else if (tStr.matches("\\d{4}-\\d{1,2}-\\d{1,2}"))
		{
			tStr += " 00:00:00";
		}
		else if (tStr.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}"))
		{
			tStr += ":00";
		}
		else if (tStr.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}"))
		{

		}
		return tStr;
	}
	/**
	 * Current time minus age years, so the result keeps today's month, day and time of day.
	 */
	public static String getBirthdayDString(int age)
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -age);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
	}
	public static Calendar getCalander(String args) throws ConvertException
	{
		return getCalander(toDate(args));
	}
	public static Calendar getCalander(Date dateFormat)
	{
		Calendar calender = Calendar.getInstance();
		calender.setTime(dateFormat);
		return calender;
	}
	public static Calendar getCalendar(String dateString) throws ConvertException
	{
		return getCalendar(toDate(dateString));
	}
	public static Calendar getCalendar(Date date)
	{
		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		return cl;
	}
	/**
	 * The argument is read as epoch milliseconds.
	 */
	public static String getDString(long second)
	{
		Date d = new Date();
		d.setTime(second);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
	/**
	 * ss is a millisecond offset added to the parsed date, e.g. Size.day moves the result one day
	 * later.
	 */
	public static String getDString(String date, long ss) throws ConvertException
	{
		Date d = toDate(date);
		long targetSec = d.getTime();
		d.setTime(targetSec + ss);
		return getDString(d.getTime());
	}
	public static String getDString(String date, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = toDate(date);
		return sdf.format(d);
	}
	public static SimpleDateFormat getFormatHMS()
	{
		return new SimpleDateFormat("HH:mm:ss");
	}
	public static SimpleDateFormat getFormatYMD()
	{
		return new SimpleDateFormat("yyyy-MM-dd");
	}
	public static SimpleDateFormat getFormatYMDHMS()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	/**
	 * Reformats only when at least 1000 ms have passed since the last refresh, so the returned
	 * string can lag the clock by up to a second.
	 */
	public static String getNowDString()
	{
		long now = System.currentTimeMillis();
		if (now - nowLong >= 1000)
		{
			nowStr = getNowDString("yyyy-MM-dd HH:mm:ss");
			nowLong = now;
		}
		return nowStr;
	}
	public static String getNowDString(long ss)
	{
		return getDString(System.currentTimeMillis() + ss);
	}
	public static String getNowDString(String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return getNowDString(sdf);
	}
	public static String getNowDString(SimpleDateFormat sdf)
	{
		Date now = new Date();
		String str = sdf.format(now);
		return str;
	}
	public static String getNowWeekInZhcn()
	{
		return getWeekInZhcn(new Date());
	}
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one to index
	 * weekDays.
	 */
	public static String getWeekInZhcn(Date date)
	{
		int weekDay = getCalendar(date).get(Calendar.DAY_OF_WEEK);
		return weekDays[weekDay - 1];
	}
	/**
	 * Empty input gives null. Otherwise the text is padded by format2YMDHms and parsed with the
	 * default pattern; SimpleDateFormat is lenient by default, so one-digit fields such as
	 * "2016-3-5" parse. Any failure becomes a ConvertException that carries the input text.
	 */
	public static Date toDate(String time)
	{
		try
		{
			Date date = null;
			date = StringUtils.isEmpty(time) ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format2YMDHms(time));
			return date;
		}
		catch (Exception ex)
		{
			throw new ConvertException("日期格式化出错:" + time + "." + ex.getMessage());
		}
	}
	/**
	 * Parses with the caller's pattern, without the padding that toDate applies.
	 */
	public static Date toDate(String dateString, String formatString) throws ConvertException
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(formatString);
			Date date = sdf.parse(dateString);
			return date;
		}
		catch (Exception e)
		{
			throw new ConvertException(e);
		}
	}
	/**
	 * A Date is returned as the same instance and a String goes through toDate. null gives null,
	 * and any other type throws ConvertException.
	 */
	public static Date toDate0(Object param) throws ConvertException
	{
		Date ret;
		if (param == null)
		{
			ret = null;
		}
		else
		{
			Class clazz = param.getClass();
			if (param instanceof Date)
			{
				ret = (Date) param;
			}
			else if (param instanceof String)
			{
				ret = toDate((String) param);
			}
			else
			{
				throw new ConvertException("不支持到Date类型的转换:" + clazz.getName());
			}
		}

		return ret;
	}
	public static String toString(Date date)
	{
		try
		{
			return DateUtils.toString(date, "yyyy-MM-dd HH:mm:ss");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	public static String toString(Date date, String format) throws ConvertException
	{
		try
		{
			return new SimpleDateFormat(format).format(date);
		}
		catch (Exception e)
		{
			throw new ConvertException(e);
		}
	}
}
