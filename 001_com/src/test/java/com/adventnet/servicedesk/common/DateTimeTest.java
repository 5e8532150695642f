package com.adventnet.servicedesk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Hashtable;

import org.junit.Test;

public class DateTimeTest
{
	/** ReportRequestScheduler turns a "yyyy-MM-dd" date into "dd-MM-yyyy" this way. */
	@Test
	public void dateStringRoundTrip() throws Exception
	{
		long millis = DateTime.dateInLong("2024-02-29", "yyyy-MM-dd");
		assertEquals("29-02-2024", DateTime.longdateToString(millis, "dd-MM-yyyy"));
	}

	/** A named range runs from the first to the last millisecond of its days. */
	@Test
	public void lastSevenDaysEndsToday()
	{
		Hashtable range = DateTime.determine_From_To_Times("last_7_days");
		long from = ((Long) range.get("date1")).longValue();
		long to = ((Long) range.get("date2")).longValue();
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(from);
		assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
		assertEquals(7L * 24 * 60 * 60 * 1000 - 1, to - from, 60 * 60 * 1000);
		assertTrue(to >= System.currentTimeMillis());
	}

	/** Report text columns lose their tags this way, also when a style end comes before its start. */
	@Test(timeout = 10000)
	public void styleEndBeforeItsStartIsStripped()
	{
		assertEquals("a bx", StringUtil.getInstance().getUnHTMLTrimmedString("a</style> b<style>x", -1));
	}

	@Test
	public void unknownRangeIsEmpty()
	{
		assertTrue(DateTime.determine_From_To_Times("someday").isEmpty());
	}
}
