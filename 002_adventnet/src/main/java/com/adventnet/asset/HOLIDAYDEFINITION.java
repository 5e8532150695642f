package com.adventnet.asset;

/**
* This class discribes the table HolidayDefinition
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HOLIDAYDEFINITION 
{

	/** constructor */
	private HOLIDAYDEFINITION()
	{
	}

	/** the table name */
	 public static final String TABLE="HolidayDefinition";

	/** The column name HOLIDAYDEFINITIONID*/
	public static final String HOLIDAYDEFINITIONID="HOLIDAYDEFINITIONID";
	/** The index of the column HOLIDAYDEFINITIONID*/
	public static final int HOLIDAYDEFINITIONID_IDX=1;

	/** The column name HOLIDAYDATE*/
	public static final String HOLIDAYDATE="HOLIDAYDATE";
	/** The index of the column HOLIDAYDATE*/
	public static final int HOLIDAYDATE_IDX=2;

	/** The column name DESCRIPTION*/
	public static final String DESCRIPTION="DESCRIPTION";
	/** The index of the column DESCRIPTION*/
	public static final int DESCRIPTION_IDX=3;

	/** The column name SITEID*/
	public static final String SITEID="SITEID";
	/** The index of the column SITEID*/
	public static final int SITEID_IDX=4;

	/** The column name ISRECURRING*/
	public static final String ISRECURRING="ISRECURRING";
	/** The index of the column ISRECURRING*/
	public static final int ISRECURRING_IDX=5;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=6;

}
