/*
 * Tests lenient parsing of partial dates, formatting, time differences, adding milliseconds,
 * Chinese weekday names and age calculation. The default zone and locale are pinned before the
 * tests and restored after them, because the expected epoch value and weekday text depend on both.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.renbetix.common.exception.ConvertException;

// 日期：宽松解析不完整日期、格式化、比较、年龄、中文星期；时区与语言固定
public class DateUtilsTest {
    /**
     * Holds the JVM defaults so restore() can put them back for later test classes.
     */
    static TimeZone zone;
    static Locale locale;

    @BeforeClass
    public static void fix() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Locale.setDefault(Locale.CHINA);
    }

    @AfterClass
    public static void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void dateJobs() throws Exception {
        // A missing day becomes the 1st and a missing time becomes midnight.
        assertEquals("2016-03-01 00:00:00", DateUtils.format2YMDHms("2016-03"));
        assertEquals("2016-01-05", DateUtils.format2YMD("2016-1-5"));
        assertEquals("09:05:00", DateUtils.format2Hms("2016-1-5 9:05"));
        assertEquals("2016-01-05", DateUtils.getFormatYMD().format(DateUtils.toDate("2016-1-5 23:59")));
        // toDate("2016") is midnight of 2016-01-01 in the pinned zone; the expected millis hold
        // only because fix() ran.
        assertEquals(1451577600000L, DateUtils.toDate("2016").getTime());
        // One day plus one hour apart, so the result is Size.day + Size.hour.
        assertEquals(DateUtils.Size.day + DateUtils.Size.hour, DateUtils.compare("2016-03-02 01:00", "2016-03-01"));
        // Adding 2000 ms to 23:59:59 crosses into the next year, ending at 00:00:01.
        assertEquals("2016-01-01 00:00:01", DateUtils.getDString("2015-12-31 23:59:59", 2000));
        assertEquals("星期二", DateUtils.getWeekInZhcn(DateUtils.toDate("2016-03-01")));
        // Round trip: a birthday generated 30 years back must compute as age 30.
        assertEquals(30, DateUtils.caculateAge(DateUtils.getBirthdayDString(30)));
        try {
            // A slash-separated month/day/year format is rejected with ConvertException.
            DateUtils.toDate("03/01/2016");
            fail();
        } catch (ConvertException e) {
        }
    }
}
