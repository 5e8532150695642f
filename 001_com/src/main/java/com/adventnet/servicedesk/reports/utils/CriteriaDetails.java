package com.adventnet.servicedesk.reports.utils;

/**
 * One filter of a report: the column it applies to, the comparator (criteriaID and its name), the
 * value compared with, and how it joins the previous filter ("and"/"or").
 */
public class CriteriaDetails
{
	public Long columnID = null;
	public String columnName = null;
	public String criteriaID = null;
	public String criteriaName = null;
	public String matchType = null;
	public String value = null;
}
