/*
 * Holds the UserOpNotification table name and six column names, each paired with an _IDX constant
 * giving its 1-based position, from USEROPNOTIFICATIONID at 1 to HELPDESKID at 6.
 */
package com.adventnet.asset;

public final class USEROPNOTIFICATION 
{
	private USEROPNOTIFICATION(){}
	public static final java.lang.String TABLE="UserOpNotification";
	public static final java.lang.String USEROPNOTIFICATIONID="USEROPNOTIFICATIONID";
	public static final int USEROPNOTIFICATIONID_IDX=1;
	/**
	 * ERRORLOGID sits at position 2 here, not at 5 as in USERMERGEDETAILS.
	 */
	public static final java.lang.String ERRORLOGID="ERRORLOGID";
	public static final int ERRORLOGID_IDX=2;
	public static final java.lang.String DOMAINID="DOMAINID";
	public static final int DOMAINID_IDX=3;
	public static final java.lang.String NOTIFYTYPE="NOTIFYTYPE";
	public static final int NOTIFYTYPE_IDX=4;
	public static final java.lang.String MESSAGEID="MESSAGEID";
	public static final int MESSAGEID_IDX=5;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=6;
}
