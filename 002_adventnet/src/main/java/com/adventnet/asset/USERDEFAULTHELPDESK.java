/*
 * Holds the UserDefaultHelpDesk table name and its two columns, USERID at position 1 and
 * HELPDESKID at 2.
 */
package com.adventnet.asset;

public final class USERDEFAULTHELPDESK 
{
	private USERDEFAULTHELPDESK(){}
	public static final java.lang.String TABLE="UserDefaultHelpDesk";
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=1;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=2;
}
