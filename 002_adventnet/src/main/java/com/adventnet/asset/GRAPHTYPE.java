package com.adventnet.asset;

/**
* This class discribes the table GraphType
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class GRAPHTYPE 
{

	/** constructor */
	private GRAPHTYPE()
	{
	}

	/** the table name */
	 public static final String TABLE="GraphType";

	/** The column name TYPEID*/
	public static final String TYPEID="TYPEID";
	/** The index of the column TYPEID*/
	public static final int TYPEID_IDX=1;

	/** The column name TYPE*/
	public static final String TYPE="TYPE";
	/** The index of the column TYPE*/
	public static final int TYPE_IDX=2;

}
