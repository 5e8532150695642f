package com.adventnet.servicedesk.reports.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats used by report columns (also from the expressions of generated report designs):
 * durations in milliseconds as hours:minutes:seconds, and dates cut to their day.
 */
public class TimeFormat
{
	/**
	 * A duration in milliseconds as "HH:MM:SS" (hours may exceed 24). A null duration formats as
	 * "00:00:00"; a negative one keeps its sign in front.
	 */
	public static String format(Long millis)
	{
		long ms = (millis == null) ? 0L : millis.longValue();
		String sign = (ms < 0) ? "-" : "";
		long seconds = Math.abs(ms) / 1000L;
		long hours = seconds / 3600L;
		long minutes = (seconds % 3600L) / 60L;
		seconds = seconds % 60L;
		return sign + pad(hours) + ":" + pad(minutes) + ":" + pad(seconds);
	}

	private static String pad(long value)
	{
		return (value < 10) ? "0" + value : String.valueOf(value);
	}

	/**
	 * The day (midnight, local time) of a time in milliseconds; null for a null time.
	 */
	public static Date getYearMonthDay(Long millis)
	{
		if (millis == null)
		{
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis.longValue());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static String getStandardDateFormat(long millis, String pattern)
	{
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
