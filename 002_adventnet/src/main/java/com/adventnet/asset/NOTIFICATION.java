/*
 * Names the Notification table and its eleven columns, each with a 1-based index in declaration
 * order. The columns cover the description, title, date, sender, recipient, message, type and flag
 * fields, ending with HELPDESKID at 11.
 */
package com.adventnet.asset;

public final class NOTIFICATION 
{
	/**
	 * The constructor is private, so the class is never instantiated and only its static constants
	 * are used.
	 */
	private NOTIFICATION() 
	{
	}
	public static final String TABLE = "Notification";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	
	public static final String NOTIFICATIONDESCRIPTION = "NOTIFICATIONDESCRIPTION";
	public static final int NOTIFICATIONDESCRIPTION_IDX = 2;
	
	public static final String NOTIFICATIONTITLE = "NOTIFICATIONTITLE";
	public static final int NOTIFICATIONTITLE_IDX = 3;
	
	public static final String NOTIFICATIONDATE = "NOTIFICATIONDATE";
	public static final int NOTIFICATIONDATE_IDX = 4;
	
	/**
	 * SENDERID at 5, RECIPIENTID at 6 and MESSAGEID at 7 are consecutive. Inserting a column among
	 * them means shifting NOTIFICATIONTYPE, ISPUBLIC, HASATTACHMENT and HELPDESKID by hand.
	 */
	public static final String SENDERID = "SENDERID";
	public static final int SENDERID_IDX = 5;
	
	public static final String RECIPIENTID = "RECIPIENTID";
	public static final int RECIPIENTID_IDX = 6;
	
	public static final String MESSAGEID = "MESSAGEID";
	public static final int MESSAGEID_IDX = 7;
	
	public static final String NOTIFICATIONTYPE = "NOTIFICATIONTYPE";
	public static final int NOTIFICATIONTYPE_IDX = 8;
	
	public static final String ISPUBLIC = "ISPUBLIC";
	public static final int ISPUBLIC_IDX = 9;
	
	public static final String HASATTACHMENT = "HASATTACHMENT";
	public static final int HASATTACHMENT_IDX = 10;
	
	public static final String HELPDESKID = "HELPDESKID";
	public static final int HELPDESKID_IDX = 11;
	
}
