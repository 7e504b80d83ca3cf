/*
 * Date helpers built on SimpleDateFormat and Calendar: normalizing partial date strings, parsing
 * and formatting, millisecond differences, ages and weekday names. Most string input goes through
 * toDate(String), which pads it with format2YMDHms to yyyy-MM-dd HH:mm:ss before parsing; compare,
 * getCalendar and the getDString overloads build on it. getNowDString caches the current timestamp
 * text in two static fields shared by every caller.
 */
package org.renbetix.common.lang;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.exception.FormatException;
import org.renbetix.common.exception.UnSupportException;

public class DateUtils {
    public static final SimpleDateFormat sdfYMDzhcn = new SimpleDateFormat("yyyy年M月d日");
    public static SimpleDateFormat getFormatYMDHMS() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static SimpleDateFormat getFormatHMS() {
        return new SimpleDateFormat("HH:mm:ss");
    }

    public static SimpleDateFormat getFormatYMD() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Durations in milliseconds; month and year are fixed at 30 and 365 days, not real calendar
     * lengths.
     */
    public static class Size {
        public static final long minute = 60 * 1000;
        public static final long hour = 60 * minute;
        public static final long day = 24 * hour;
        public static final long month = 30 * day;
        public static final long year = 365 * day;
        public static final long second = 1000;
    }

    public static class Format {
        public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
        public static final String HMS = "HH:mm:ss";
        public static final String YMD = "yyyy-MM-dd";
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays,
     * which starts at Sunday.
     */
    public static String getWeekInZhcn(Date date) {
        return weekDays[getCalendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static Calendar getCalendar(Date date){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
    public static Calendar getCalendar(String sDate) throws ConvertException {
        return getCalendar(toDate(sDate));
    }
    public static String getNowWeekInZhcn() {
        return getWeekInZhcn(new Date());
    }

    public static String[] weekDays = new String[]{"星期日", "星期一", "星期二",
            "星期三", "星期四", "星期五", "星期六"};

    public static String getDString(String sDate, String informat) {
        SimpleDateFormat formatB = new SimpleDateFormat(informat);
        return formatB.format(toDate(sDate));
    }

    public static String getDString(long timeLong) {
        Date b = new Date();
        b.setTime(timeLong);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(b);
    }

    /**
     * A modify of Size.hour gives the parsed time one hour later; negative values go back.
     */
    public static String getDString(String sDate, long modify) throws ConvertException {
        return getDString(toDate(sDate).getTime() + modify);
    }

    /**
     * Set at class load and replaced together by getNowDString, so the text returned can trail the
     * clock by up to a second.
     */
    private static String nowStr = new SimpleDateFormat(Format.YMDHMS).format(new Date());
    private static long nowLong = System.currentTimeMillis();

    public static String getNowDString() {
        long currentM = System.currentTimeMillis();
        // the cached string is refreshed at most once per second
        if ((currentM - nowLong) >= Size.second) {
            nowStr = getNowDString(Format.YMDHMS);
            nowLong = currentM;
        }
        return nowStr;
    }

    public static String getNowDString(String informat) {
        SimpleDateFormat formatB = new SimpleDateFormat(informat);
        return getNowDString(formatB);
    }

    public static String getNowDString(SimpleDateFormat formatB) {
        return formatB.format(new Date());
    }

    public static String getNowDString(long modify) {
        return getDString(System.currentTimeMillis() + modify);
    }

    /**
     * No zero padding is added: an input shaped yyyy-M-d H:m yields yyyy-M-d here and H:m:00 from
     * format2Hms.
     */
    public static String format2YMD(String value) throws UnSupportException {
        value = DateUtils.format2YMDHms(value);
        return value.substring(0, value.indexOf(' '));
    }

    public static String format2Hms(String value) throws UnSupportException {
        value = DateUtils.format2YMDHms(value);
        return value.substring(value.indexOf(' ') + 1);
    }

    /**
     * Fills in the missing trailing parts: "2020-3" becomes "2020-3-01 00:00:00". A string with
     * seconds is returned trimmed; any other form throws UnSupportException.
     */
    public static String format2YMDHms(String value)
            throws UnSupportException {
        // Empty input throws a plain RuntimeException, not UnSupportException. The patterns check
        // digit counts only, so a month of 13 passes here and is left to the parser.
        if (StringUtils.isEmpty(value))
            throw new RuntimeException("时间字符串不能为空");
        String result = value.trim();
        if (result.matches("\\d{4}")) {
            result += "-01-01 00:00:00";
        } else if (result.matches("\\d{4}-\\d{1,2}")) {
            result += "-01 00:00:00";
        } else if (result.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            result += " 00:00:00";
        } else if (result.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}")) {
            result += ":00";
        } else if (!result.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}")) {
            throw new UnSupportException("不支持的时间格式:" + value);
        }
        return result;
    }

    public static String format2(String value, String format)
            throws FormatException {
        try {
            SimpleDateFormat formatB = new SimpleDateFormat(format);
            return formatB.format(toDate(value));
        } catch (Exception e) {
            throw new FormatException(e);
        }
    }

    /**
     * Positive when d1 is later; an empty string parses to null, which then throws
     * NullPointerException.
     */
    public static long compare(String d1, String d2) throws ConvertException {
         return compare(toDate(d1), toDate(d2)) ;
    }  
    public static long compare(Date d1, Date d2) {
        return d1.getTime() - d2.getTime();
    }

    public static long compareNow(String d) throws ConvertException {
        return toDate(d).getTime() - new Date().getTime();
    }

    /**
     * Subtracts age years from now, keeping the current time of day.
     */
    public static String getBirthdayDString(int age) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        return new SimpleDateFormat(Format.YMDHMS).format(c.getTime());
    }

    /**
     * Empty input gives -1. Age is the number of completed years by calendar date.
     */
    public static int caculateAge(String date) throws ConvertException {
        if (StringUtils.isEmpty(date))
            return -1;
        // The instant is read as a date in the system default zone; getYears counts completed
        // years only, so a birthday still ahead this year gives one less.
        return Period.between(toDate(date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                LocalDate.now()).getYears();
    }

    /**
     * Any failure, including a null value or pattern, is wrapped in ConvertException.
     */
    public static Date toDate(String value, String format)
            throws ConvertException {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(value);
        } catch (Exception e) {
            throw new ConvertException(e);
        }
    }

    /**
     * Empty input gives null; input that format2YMDHms rejects or the parser cannot read becomes a
     * ConvertException naming it.
     */
    public static Date toDate(String value) {
        try {
            if (StringUtils.isEmpty(value))
                return null;
            return new SimpleDateFormat(Format.YMDHMS).parse(format2YMDHms(value));
        } catch (Exception e) {
            throw new ConvertException("日期格式化出错:" + value + "."
                    + e.getMessage());
        }
    }

    /**
     * A Date is returned as the same instance; a string follows toDate(String), so an empty one
     * gives null.
     */
    public static Date toDate0(Object value) throws ConvertException {
        if (value == null) {
            return null;
        } else {
            Class clazz = value.getClass();
            if (value instanceof Date) {
                return (Date) value;
            } else if (value instanceof String) {
                return toDate((String) value);
            } else {
                throw new ConvertException("不支持到Date类型的转换:" + clazz.getName());
            }
        }
    }

    public static Calendar getCalander(Date value) {
        Calendar result = Calendar.getInstance();
        result.setTime(value);
        return result;
    }

    public static Calendar getCalander(String date) throws ConvertException {
        return getCalander(toDate(date));
    }

    public static String toString(Date date, String format)
            throws ConvertException {
        try {
            SimpleDateFormat formatObj = new SimpleDateFormat(format);
            return formatObj.format(date);
        } catch (Exception e) {
            throw new ConvertException(e);
        }
    }

    public static String toString(Date value) {
        try {
            return toString(value, Format.YMDHMS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
