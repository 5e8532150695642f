/*
 * Holds the UserDeptHistory table name and seven column names with their 1-based positions, with
 * HISTORYID first and HELPDESKID last at 7.
 */
package com.adventnet.asset;

public final class USERDEPTHISTORY 
{
	private USERDEPTHISTORY(){}
	public static final java.lang.String TABLE="UserDeptHistory";
	/**
	 * HISTORYID is at 1 here but at 2 in USERDEPTHISTORYDETAILS, so one column name has a
	 * different index in each class.
	 */
	public static final java.lang.String HISTORYID="HISTORYID";
	public static final int HISTORYID_IDX=1;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=2;
	public static final java.lang.String DEPTID="DEPTID";
	public static final int DEPTID_IDX=3;
	public static final java.lang.String EDITMODE="EDITMODE";
	public static final int EDITMODE_IDX=4;
	public static final java.lang.String OPERATIONTIME="OPERATIONTIME";
	public static final int OPERATIONTIME_IDX=5;
	public static final java.lang.String UPDATEDBY="UPDATEDBY";
	public static final int UPDATEDBY_IDX=6;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=7;
}
