/*
 * Holds the CommonMailProperties table name and seven column names, each paired with a position
 * constant from 1 to 7 for access by name or index.
 */
package com.adventnet.asset;

public final class COMMONMAILPROPERTIES
{
     private  COMMONMAILPROPERTIES()
	{
	}
	public static final String TABLE="CommonMailProperties";
	public static final String PROPID="PROPID";
	public static final int PROPID_IDX = 1 ;
	public static final String MAILBOX="MAILBOX";
	public static final int MAILBOX_IDX = 2 ;
	public static final String DISABLENEWREQUEST="DISABLENEWREQUEST";
	public static final int DISABLENEWREQUEST_IDX = 3 ;
	public static final String EXCEPTIONLIST="EXCEPTIONLIST";
	public static final int EXCEPTIONLIST_IDX = 4 ;
	public static final String MAILFETCHINTERVAL="MAILFETCHINTERVAL";
	public static final int MAILFETCHINTERVAL_IDX = 5 ;
	public static final String MAILDEBUG="MAILDEBUG";
	public static final int MAILDEBUG_IDX = 6 ;
	/**
	 * PENDINGMAILSCOUNT is the final column, so 7 is the highest position defined; a column
	 * appended later would take 8.
	 */
	public static final String PENDINGMAILSCOUNT="PENDINGMAILSCOUNT";
	public static final int PENDINGMAILSCOUNT_IDX = 7 ;
}
