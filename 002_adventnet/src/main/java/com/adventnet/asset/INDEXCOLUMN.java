package com.adventnet.asset;

/**
* This class discribes the table IndexColumn
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INDEXCOLUMN 
{

	/** constructor */
	private INDEXCOLUMN()
	{
	}

	/** the table name */
	 public static final String TABLE="IndexColumn";

	/** The column name INDEXCOLUMNID*/
	public static final String INDEXCOLUMNID="INDEXCOLUMNID";
	/** The index of the column INDEXCOLUMNID*/
	public static final int INDEXCOLUMNID_IDX=1;

	/** The column name INDEXTABLEID*/
	public static final String INDEXTABLEID="INDEXTABLEID";
	/** The index of the column INDEXTABLEID*/
	public static final int INDEXTABLEID_IDX=2;

	/** The column name NAME*/
	public static final String NAME="NAME";
	/** The index of the column NAME*/
	public static final int NAME_IDX=3;

}
