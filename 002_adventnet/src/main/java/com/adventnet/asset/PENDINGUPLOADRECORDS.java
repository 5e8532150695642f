/*
 * Names the PendingUploadRecords table and its five columns, each column name string paired with
 * an _IDX position from 1 to 5.
 */
package com.adventnet.asset;

public final class PENDINGUPLOADRECORDS
{

	private PENDINGUPLOADRECORDS()
	{
	}

	//Constants for table name
	public static final String TABLE = "PendingUploadRecords";
	
	//Constants for Column Names
	 public static final String RECORDID="RECORDID";
	 public static final int RECORDID_IDX=1;
	 public static final String MODULEID="MODULEID";
	 public static final int MODULEID_IDX=2;
	 public static final String PKCOLUMNVALUE="PKCOLUMNVALUE";
	 public static final int PKCOLUMNVALUE_IDX=3;
	 public static final String OPERATIONID="OPERATIONID";
	 public static final int OPERATIONID_IDX=4;
	 /**
	  * OPERATIONTIME takes index 5, where PENDINGINDEXRECORDS puts HELPDESKID instead.
	  */
	 public static final String OPERATIONTIME="OPERATIONTIME";
	 public static final int OPERATIONTIME_IDX=5;

}
