package com.adventnet.servicedesk.reports.utils;

/**
 * A report column resolved to the table alias and column it is read from.
 */
public class TableColumn
{
	public String tableAlias = null;
	public String columnName = null;
	public String columnAlias = null;
	public String dataType = null;
	public String displayName = null;
	public String apiDisplayName = null;
}
