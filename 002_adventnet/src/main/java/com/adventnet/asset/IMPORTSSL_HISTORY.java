package com.adventnet.asset;

/**
* This class discribes the table ImportSSL_History
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class IMPORTSSL_HISTORY 
{

	/** constructor */
	private IMPORTSSL_HISTORY()
	{
	}

	/** the table name */
	 public static final String TABLE="ImportSSL_History";

	/** The column name RECORD_ID*/
	public static final String RECORD_ID="RECORD_ID";
	/** The index of the column RECORD_ID*/
	public static final int RECORD_ID_IDX=1;

	/** The column name IMPORT_USER_ID*/
	public static final String IMPORT_USER_ID="IMPORT_USER_ID";
	/** The index of the column IMPORT_USER_ID*/
	public static final int IMPORT_USER_ID_IDX=2;

	/** The column name IMPORT_TIME*/
	public static final String IMPORT_TIME="IMPORT_TIME";
	/** The index of the column IMPORT_TIME*/
	public static final int IMPORT_TIME_IDX=3;

	/** The column name IMPORT_DESCRIPTION*/
	public static final String IMPORT_DESCRIPTION="IMPORT_DESCRIPTION";
	/** The index of the column IMPORT_DESCRIPTION*/
	public static final int IMPORT_DESCRIPTION_IDX=4;

	/** The column name IS_IMPORT_SUCCESS*/
	public static final String IS_IMPORT_SUCCESS="IS_IMPORT_SUCCESS";
	/** The index of the column IS_IMPORT_SUCCESS*/
	public static final int IS_IMPORT_SUCCESS_IDX=5;

}
