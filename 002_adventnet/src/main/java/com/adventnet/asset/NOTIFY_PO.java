package com.adventnet.asset;

public final class NOTIFY_PO
{

	private NOTIFY_PO()
	{
	}

	//Constants for table name
	public static final String TABLE = "Notify_PO";
	
	//Constants for Column Names
	 public static final String NOTIFICATIONID="NOTIFICATIONID";
	 /**
	  * Same two-column layout as NOTIFY_CONTRACT, with PURCHASEORDERID at position 2.
	  */
	 public static final int NOTIFICATIONID_IDX=1;
	 public static final String PURCHASEORDERID="PURCHASEORDERID";
	 public static final int PURCHASEORDERID_IDX=2;

}
