/*
 * Names the PendingIndexRecords table and its five columns, each column name string paired with an
 * _IDX position from 1 to 5.
 */
package com.adventnet.asset;

public final class PENDINGINDEXRECORDS
{

	/**
	 * Private constructor; instances are never created.
	 */
	private PENDINGINDEXRECORDS()
	{
	}

	//Constants for table name
	public static final String TABLE = "PendingIndexRecords";
	
	//Constants for Column Names
	 public static final String RECORDID="RECORDID";
	 /**
	  * RECORDID is 1 and HELPDESKID, the last, is 5.
	  */
	 public static final int RECORDID_IDX=1;
	 public static final String MODULEID="MODULEID";
	 public static final int MODULEID_IDX=2;
	 public static final String PKCOLUMNVALUE="PKCOLUMNVALUE";
	 public static final int PKCOLUMNVALUE_IDX=3;
	 public static final String OPERATIONID="OPERATIONID";
	 public static final int OPERATIONID_IDX=4;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=5;

}
