/*
 * Checks DateUtils helpers that work on date strings. They normalise partial dates, reformat,
 * shift by a Size unit, compare, compute age from a birthday string and name the weekday in
 * Chinese. A malformed date raises UnSupportException.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.renbetix.common.exception.UnSupportException;

public class DateUtilsTest {

	// L11：日期格式化、解析、偏移、比较、年龄、星期
	@Test
	public void l11_dates() {
		// A year and month alone become the first day at midnight. The month stays as written
		// ("3"), while the added day and time are zero-padded.
		assertEquals("2020-3-01 00:00:00", DateUtils.format2YMDHms("2020-3"));
		assertEquals("2020/03/04", DateUtils.format2("2020-3-4", "yyyy/MM/dd"));
		// Size.day is both the amount shifted here (one day) and the value compare returns for
		// dates one day apart.
		assertEquals("2020-03-05 10:00:00", DateUtils.getDString("2020-03-04 10:00:00", DateUtils.Size.day));
		assertEquals(DateUtils.Size.day, DateUtils.compare("2020-03-02", "2020-03-01"));
		assertEquals(30, DateUtils.caculateAge(DateUtils.getBirthdayDString(30)));
		assertEquals("星期一", DateUtils.getWeekInZhcn(DateUtils.toDate("2024-01-01")));
		assertEquals("10:20:00", DateUtils.format2Hms("2020-01-02 10:20"));
	}

	// L11：format2YMD/format2Hms在空格处分开，月日时不补零也对
	@Test
	public void l11_splitAtSpace() {
		assertEquals("2021-3-5", DateUtils.format2YMD("2021-3-5"));
		assertEquals("7:08:00", DateUtils.format2Hms("2021-3-5 7:08"));
	}

	// L11：年龄按日历日期计满周岁
	@Test
	public void l11_ageByCalendarDate() {
		// A birthday exactly 18 years back, moved two days later, has not yet been reached this
		// year, so the full age is 17.
		assertEquals(17, DateUtils.caculateAge(DateUtils.getDString(DateUtils.getBirthdayDString(18), 2 * DateUtils.Size.day)));
	}

	@Test
	public void malformedDateIsUnsupported() {
		try {
			// The two-digit year "20" is not accepted.
			DateUtils.format2YMD("20-1");
			fail();
		} catch (UnSupportException e) {
		}
	}

}
