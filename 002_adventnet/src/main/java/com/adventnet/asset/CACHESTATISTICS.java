/*
 * Holds the CacheStatistics table name plus six column names, each with its 1-based position in
 * the field order of the table comment.
 */
package com.adventnet.asset;

public final  class CACHESTATISTICS
{
	
	/**
	 * Hidden constructor keeps this a constants-only class.
	 */
	private CACHESTATISTICS()
	{
	}

	/**
	Name of the table : CacheStatistics
	Fields :
		CACHESTATSTICSID
		CACHEKEY
		YEAR
		MONTH
		ACCESSEDCOUNT
		MISSEDCOUNT
	**/ 
	
	public static final String TABLE="CacheStatistics";
	/**
	 * The constant and its string share the spelling CACHESTATSTICSID; it is the first column,
	 * index 1.
	 */
	public static final String CACHESTATSTICSID="CACHESTATSTICSID";
	public static final int CACHESTATSTICSID_IDX=1;
	public static final String CACHEKEY="CACHEKEY";
	public static final int CACHEKEY_IDX=2;
	public static final String YEAR="YEAR";
	public static final int YEAR_IDX=3;
	public static final String MONTH="MONTH";
	public static final int MONTH_IDX=4;
	public static final String ACCESSEDCOUNT="ACCESSEDCOUNT";
	public static final int ACCESSEDCOUNT_IDX=5;
	public static final String MISSEDCOUNT="MISSEDCOUNT";
	public static final int MISSEDCOUNT_IDX=6;
}
