package com.adventnet.asset;

public final class NOTIFY_CONTRACT
{

	private NOTIFY_CONTRACT()
	{
	}

	//Constants for table name
	public static final String TABLE = "Notify_Contract";
	
	//Constants for Column Names
	 public static final String NOTIFICATIONID="NOTIFICATIONID";
	 /**
	  * NOTIFICATIONID is at position 1 here but at 2 in NOTIFY_ATTACHMENTS, so take the _IDX from
	  * the matching class.
	  */
	 public static final int NOTIFICATIONID_IDX=1;
	 public static final String CONTRACTID="CONTRACTID";
	 public static final int CONTRACTID_IDX=2;

}
