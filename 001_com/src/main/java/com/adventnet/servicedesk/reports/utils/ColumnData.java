package com.adventnet.servicedesk.reports.utils;

/**
 * One column of a report: its id in the report metadata (or its position in a SQL result), the
 * database column name, the name shown, the Java class name of its values and the sub-module it
 * belongs to.
 */
public class ColumnData
{
	public String COLUMN_ID = null;
	public int COLUMN_INDEX = 0;
	public String COLUMN_NAME = null;
	public String DISPLAY_NAME = null;
	public String DATA_TYPE = null;
	public String SMID = null;
	public String URL = null;

	public String toString()
	{
		return DISPLAY_NAME;
	}
}
