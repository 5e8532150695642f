package com.adventnet.servicedesk.reports.utils;

import java.util.Date;

/**
 * One point of a time-series chart: when, and the value read with it.
 */
public class TimeSeriesData
{
	public Date date = null;
	public long value = 0;

	public TimeSeriesData(Date date, long value)
	{
		this.date = date;
		this.value = value;
	}
}
