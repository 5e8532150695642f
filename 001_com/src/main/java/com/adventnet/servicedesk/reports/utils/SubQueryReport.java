package com.adventnet.servicedesk.reports.utils;

/**
 * One sub-query of a query report, with its grouping, ordering and mapped column.
 */
public class SubQueryReport
{
	public String SUBQUERYID = null;
	public String QUERYID = null;
	public String QUERY = null;
	public String TITLE = null;
	public String MAP2 = null;
	public String GROUPBY = null;
	public String ORDERBY = null;
}
