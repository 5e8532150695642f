package com.adventnet.asset;

public final class NOTIFY_ATTACHMENTS
{

	private NOTIFY_ATTACHMENTS()
	{
	}

	//Constants for table name
	public static final String TABLE = "Notify_Attachments";
	
	//Constants for Column Names
	 public static final String ATTACHMENTID="ATTACHMENTID";
	 /**
	  * ATTACHMENTID comes first at position 1, and NOTIFICATIONID second at 2.
	  */
	 public static final int ATTACHMENTID_IDX=1;
	 public static final String NOTIFICATIONID="NOTIFICATIONID";
	 public static final int NOTIFICATIONID_IDX=2;

}
