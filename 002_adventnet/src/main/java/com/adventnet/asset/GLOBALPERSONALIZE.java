package com.adventnet.asset;

/**
* This class discribes the table GlobalPersonalize
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class GLOBALPERSONALIZE 
{

	/** constructor */
	private GLOBALPERSONALIZE()
	{
	}

	/** the table name */
	 public static final String TABLE="GlobalPersonalize";

	/** The column name ID*/
	public static final String ID="ID";
	/** The index of the column ID*/
	public static final int ID_IDX=1;

	/** The column name KEY*/
	public static final String KEY="KEY";
	/** The index of the column KEY*/
	public static final int KEY_IDX=2;

	/** The column name DATA*/
	public static final String DATA="DATA";
	/** The index of the column DATA*/
	public static final int DATA_IDX=3;

	/** The column name CREATEDBY*/
	public static final String CREATEDBY="CREATEDBY";
	/** The index of the column CREATEDBY*/
	public static final int CREATEDBY_IDX=4;

	/** The column name CREATEDTIME*/
	public static final String CREATEDTIME="CREATEDTIME";
	/** The index of the column CREATEDTIME*/
	public static final int CREATEDTIME_IDX=5;

	/** The column name MODIFIEDBY*/
	public static final String MODIFIEDBY="MODIFIEDBY";
	/** The index of the column MODIFIEDBY*/
	public static final int MODIFIEDBY_IDX=6;

	/** The column name MODIFIEDTIME*/
	public static final String MODIFIEDTIME="MODIFIEDTIME";
	/** The index of the column MODIFIEDTIME*/
	public static final int MODIFIEDTIME_IDX=7;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=8;

}
