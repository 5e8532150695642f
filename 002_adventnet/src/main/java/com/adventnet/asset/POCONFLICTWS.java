/*
 * Names the POConflictWS table and its four columns, each column name string paired with an _IDX
 * position from 1 to 4.
 */
package com.adventnet.asset;

public final class POCONFLICTWS
{

	/**
	 * Private; the class is used only through its constants.
	 */
	private POCONFLICTWS()
	{
	}

	//Constants for table name
	public static final String TABLE = "POConflictWS";
	
	//Constants for Column Names
	 public static final String POCONFLICTID="POCONFLICTID";
	 public static final int POCONFLICTID_IDX=1;
	 public static final String PURCHASEORDERID="PURCHASEORDERID";
	 public static final int PURCHASEORDERID_IDX=2;
	 public static final String RECEIVEDWSID="RECEIVEDWSID";
	 public static final int RECEIVEDWSID_IDX=3;
	 public static final String SCANNEDWSID="SCANNEDWSID";
	 public static final int SCANNEDWSID_IDX=4;

}
