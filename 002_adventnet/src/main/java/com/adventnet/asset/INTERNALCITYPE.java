package com.adventnet.asset;

/**
* This class discribes the table InternalCIType
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INTERNALCITYPE 
{

	/** constructor */
	private INTERNALCITYPE()
	{
	}

	/** the table name */
	 public static final String TABLE="InternalCIType";

	/** The column name TYPEID*/
	public static final String TYPEID="TYPEID";
	/** The index of the column TYPEID*/
	public static final int TYPEID_IDX=1;

	/** The column name TYPENAME*/
	public static final String TYPENAME="TYPENAME";
	/** The index of the column TYPENAME*/
	public static final int TYPENAME_IDX=2;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=3;

}
