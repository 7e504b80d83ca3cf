/*
 * Returns a random date between two date strings, formatted with the given pattern or a default
 * one.
 */
package org.renbetix.common.fan.datagen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.renbetix.common.lang.DateUtils;

public class DateGen implements RandomGen {

	public static String genDate(String start, String end, String format) {
		long startTime = DateUtils.toDate(start).getTime();
		double intvl = DateUtils.toDate(end).getTime() - startTime;
		// The offset is k/100 of the span for k in 0..99, so the end is never reached; a 10-day
		// span gives 2.4-hour steps.
		double randomNum = random.nextInt(100);
		long time = (long) (startTime + (randomNum / 100) * intvl);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		Date date = cal.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);

	}

	public static String genDate(String start, String end) {
		return DateGen.genDate(start, end, "yyyy-MM-dd HH:mm:ss");

	}

}
