/*
 * Names the CISubQueryReport table and its seven columns with 1-based indexes; SUBQUERYID comes
 * first and QUERYID second.
 */
package com.adventnet.asset;

public final  class CISUBQUERYREPORT
{
	
	/**
	 * Private so that only the static members are used.
	 */
	private CISUBQUERYREPORT()
	{
	}

	/**
	Name of the table : CISubQueryReport
	Fields :
		SUBQUERYID
		QUERYID
		QUERY
		MAP2
		GROUPBY
		ORDERBY
		TITLE
	**/ 
	
	public static final String TABLE="CISubQueryReport";
	public static final String SUBQUERYID="SUBQUERYID";
	public static final int SUBQUERYID_IDX=1;
	public static final String QUERYID="QUERYID";
	public static final int QUERYID_IDX=2;
	public static final String QUERY="QUERY";
	public static final int QUERY_IDX=3;
	/**
	 * MAP2 is fourth, followed by GROUPBY at 5, ORDERBY at 6 and TITLE at 7.
	 */
	public static final String MAP2="MAP2";
	public static final int MAP2_IDX=4;
	public static final String GROUPBY="GROUPBY";
	public static final int GROUPBY_IDX=5;
	public static final String ORDERBY="ORDERBY";
	public static final int ORDERBY_IDX=6;
	public static final String TITLE="TITLE";
	public static final int TITLE_IDX=7;
}
