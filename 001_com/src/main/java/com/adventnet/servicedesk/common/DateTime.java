package com.adventnet.servicedesk.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/**
 * Dates as strings and millis, and the from/to millis of the named date ranges that reports and
 * filters use ("today", "last_week", "this_quarter", ...). Ranges are in the server's time zone and
 * run from the first millisecond of the first day to the last millisecond of the last day.
 */
public class DateTime
{
	public static long dateInLong(String date, String pattern) throws ParseException
	{
		return new SimpleDateFormat(pattern).parse(date).getTime();
	}

	public static String longdateToString(long millis, String pattern)
	{
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** "date1" (from) and "date2" (to) in millis; empty for a name that is no range. */
	public static Hashtable determine_From_To_Times(String rangeName)
	{
		Hashtable times = new Hashtable();
		long[] range = range(rangeName);
		if(range != null)
		{
			times.put("date1", Long.valueOf(range[0]));//NO I18N
			times.put("date2", Long.valueOf(range[1]));//NO I18N
		}
		return times;
	}

	/** {from, to} in millis, or null for a name that is no range. */
	public static Object getFromToTimes(String rangeName)
	{
		long[] range = range(rangeName);
		return range == null ? null : new Long[]{Long.valueOf(range[0]), Long.valueOf(range[1])};
	}

	private static long[] range(String name)
	{
		if(name == null)
		{
			return null;
		}
		Calendar from = Calendar.getInstance();
		if("last_24_hrs".equals(name))//NO I18N
		{
			long now = from.getTimeInMillis();
			return new long[]{now - 24L * 60 * 60 * 1000, now};
		}
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		int unit;
		int length = 1;
		int offset = 0;
		if("today".equals(name) || "yesterday".equals(name) || "tomorrow".equals(name))//NO I18N
		{
			unit = Calendar.DAY_OF_MONTH;
			offset = "yesterday".equals(name) ? -1 : "tomorrow".equals(name) ? 1 : 0;//NO I18N
		}
		else if(name.startsWith("last_") && name.endsWith("_days"))//NO I18N
		{
			unit = Calendar.DAY_OF_MONTH;
			length = Integer.parseInt(name.substring(5, name.length() - 5));
			offset = 1 - length;
		}
		else if(name.endsWith("_week"))//NO I18N
		{
			unit = Calendar.WEEK_OF_YEAR;
			from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
		}
		else if(name.endsWith("_month"))//NO I18N
		{
			unit = Calendar.MONTH;
			from.set(Calendar.DAY_OF_MONTH, 1);
		}
		else if(name.endsWith("_quarter") || name.endsWith("_quater"))//NO I18N
		{
			unit = Calendar.MONTH;
			length = 3;
			from.set(Calendar.DAY_OF_MONTH, 1);
			from.set(Calendar.MONTH, from.get(Calendar.MONTH) / 3 * 3);
		}
		else if(name.endsWith("_year"))//NO I18N
		{
			unit = Calendar.YEAR;
			from.set(Calendar.DAY_OF_YEAR, 1);
		}
		else
		{
			return null;
		}
		if(unit != Calendar.DAY_OF_MONTH)
		{
			offset = name.startsWith("last_") ? -length : name.startsWith("next_") ? length : 0;//NO I18N
		}
		from.add(unit, offset);
		Calendar to = (Calendar) from.clone();
		to.add(unit, length);
		return new long[]{from.getTimeInMillis(), to.getTimeInMillis() - 1};
	}
}
