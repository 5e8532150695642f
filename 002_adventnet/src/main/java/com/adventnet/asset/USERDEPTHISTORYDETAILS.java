/*
 * Holds the UserDeptHistoryDetails table name and eleven column names, each with an _IDX constant
 * giving its 1-based position, from UDHISTORYID at 1 to HELPDESKID at 11.
 */
package com.adventnet.asset;

public final class USERDEPTHISTORYDETAILS 
{
	private USERDEPTHISTORYDETAILS(){}
	public static final java.lang.String TABLE="UserDeptHistoryDetails";
	public static final java.lang.String UDHISTORYID="UDHISTORYID";
	public static final int UDHISTORYID_IDX=1;
	/**
	 * HISTORYID sits at position 2 here, while USERDEPTHISTORY puts its own HISTORYID at 1. Use
	 * each index only with the TABLE of its own class.
	 */
	public static final java.lang.String HISTORYID="HISTORYID";
	public static final int HISTORYID_IDX=2;
	public static final java.lang.String TABLENAME="TABLENAME";
	public static final int TABLENAME_IDX=3;
	public static final java.lang.String ATTRIBUTE="ATTRIBUTE";
	public static final int ATTRIBUTE_IDX=4;
	public static final java.lang.String CONVERSIONTYPE="CONVERSIONTYPE";
	public static final int CONVERSIONTYPE_IDX=5;
	/**
	 * NEWVALUE comes before OLDVALUE, at 6 and 7.
	 */
	public static final java.lang.String NEWVALUE="NEWVALUE";
	public static final int NEWVALUE_IDX=6;
	public static final java.lang.String OLDVALUE="OLDVALUE";
	public static final int OLDVALUE_IDX=7;
	public static final java.lang.String PRIMARYKEY="PRIMARYKEY";
	public static final int PRIMARYKEY_IDX=8;
	public static final java.lang.String OPERATION="OPERATION";
	public static final int OPERATION_IDX=9;
	public static final java.lang.String ADDITIONALINFO="ADDITIONALINFO";
	public static final int ADDITIONALINFO_IDX=10;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=11;
}
