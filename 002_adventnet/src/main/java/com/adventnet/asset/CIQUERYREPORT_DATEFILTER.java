/*
 * Constants naming the CIQueryReport_DateFilter table and its six columns, each with a 1-based
 * index; FROM_DATE and TO_DATE sit at 5 and 6.
 */
package com.adventnet.asset;

public final  class CIQUERYREPORT_DATEFILTER
{
	
	/**
	 * Kept private; the class exposes only static fields.
	 */
	private CIQUERYREPORT_DATEFILTER()
	{
	}

	/**
	Name of the table : CIQueryReport_DateFilter
	Fields :
		REPORTID
		COLUMN_ID
		TIME_CHOICE
		DATEFILTERTYPE
		FROM_DATE
		TO_DATE
	**/ 
	
	public static final String TABLE="CIQueryReport_DateFilter";
	public static final String REPORTID="REPORTID";
	public static final int REPORTID_IDX=1;
	public static final String COLUMN_ID="COLUMN_ID";
	public static final int COLUMN_ID_IDX=2;
	/**
	 * TIME_CHOICE is third and DATEFILTERTYPE fourth in the listed order.
	 */
	public static final String TIME_CHOICE="TIME_CHOICE";
	public static final int TIME_CHOICE_IDX=3;
	public static final String DATEFILTERTYPE="DATEFILTERTYPE";
	public static final int DATEFILTERTYPE_IDX=4;
	public static final String FROM_DATE="FROM_DATE";
	public static final int FROM_DATE_IDX=5;
	public static final String TO_DATE="TO_DATE";
	public static final int TO_DATE_IDX=6;
}
