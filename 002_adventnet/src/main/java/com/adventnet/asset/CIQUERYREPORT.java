/*
 * Static constants for the CIQueryReport table: six column names from QUERYID to ICON_FILE, each
 * with its index counted from 1.
 */
package com.adventnet.asset;

public final  class CIQUERYREPORT
{
	
	/**
	 * Prevents creating instances of this constants class.
	 */
	private CIQUERYREPORT()
	{
	}

	/**
	Name of the table : CIQueryReport
	Fields :
		QUERYID
		QUERY
		PARAMCOLUMN
		HEADERCOLUMN
		TITLE
		ICON_FILE
	**/ 
	
	public static final String TABLE="CIQueryReport";
	public static final String QUERYID="QUERYID";
	public static final int QUERYID_IDX=1;
	/**
	 * The QUERY column name is the plain string QUERY, at index 2.
	 */
	public static final String QUERY="QUERY";
	public static final int QUERY_IDX=2;
	public static final String PARAMCOLUMN="PARAMCOLUMN";
	public static final int PARAMCOLUMN_IDX=3;
	public static final String HEADERCOLUMN="HEADERCOLUMN";
	public static final int HEADERCOLUMN_IDX=4;
	public static final String TITLE="TITLE";
	public static final int TITLE_IDX=5;
	public static final String ICON_FILE="ICON_FILE";
	public static final int ICON_FILE_IDX=6;
}
