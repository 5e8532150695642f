/*
 * Names the PieChartProperties table and its five columns, each column name string paired with an
 * _IDX position from 1 to 5.
 */
package com.adventnet.asset;

public final class PIECHARTPROPERTIES
{

	private PIECHARTPROPERTIES()
	{
	}

	//Constants for table name
	public static final String TABLE = "PieChartProperties";
	
	//Constants for Column Names
	 public static final String REPORTID="REPORTID";
	 public static final int REPORTID_IDX=1;
	 /**
	  * The two grouping columns take positions 2 and 3, directly after REPORTID.
	  */
	 public static final String FIRST_GROUP_COLUMNID="FIRST_GROUP_COLUMNID";
	 public static final int FIRST_GROUP_COLUMNID_IDX=2;
	 public static final String SECOND_GROUP_COLUMNID="SECOND_GROUP_COLUMNID";
	 public static final int SECOND_GROUP_COLUMNID_IDX=3;
	 public static final String FORMAT_ID="FORMAT_ID";
	 public static final int FORMAT_ID_IDX=4;
	 public static final String SUMMARY_TYPE="SUMMARY_TYPE";
	 public static final int SUMMARY_TYPE_IDX=5;

}
