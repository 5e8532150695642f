package com.adventnet.servicedesk.reports.utils;

/**
 * A saved query report: its query, title, the header and parameter columns and the header icon.
 */
public class QueryReport
{
	public String QUERYID = null;
	public String QUERY = null;
	public String TITLE = null;
	public String HEADERCOLUMN = null;
	public String PARAMCOLUMN = null;
	public String ICON_FILE = null;
}
