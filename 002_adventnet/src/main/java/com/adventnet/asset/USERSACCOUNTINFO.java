/*
 * Holds the UsersAccountInfo table name, spelled with a plural Users, and nine column names. Each
 * has an _IDX constant for its 1-based position, from USERID at 1 to SID at 9.
 */
package com.adventnet.asset;

public final class USERSACCOUNTINFO 
{
	private USERSACCOUNTINFO(){}
	public static final java.lang.String TABLE="UsersAccountInfo";
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=1;
	public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=2;
	public static final java.lang.String USERNAME="USERNAME";
	public static final int USERNAME_IDX=3;
	public static final java.lang.String DOMAINNAME="DOMAINNAME";
	public static final int DOMAINNAME_IDX=4;
	public static final java.lang.String FULLNAME="FULLNAME";
	public static final int FULLNAME_IDX=5;
	public static final java.lang.String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX=6;
	/**
	 * STATUS and LOCALACCOUNT follow DESCRIPTION at 7 and 8, so the positions run with no gaps.
	 */
	public static final java.lang.String STATUS="STATUS";
	public static final int STATUS_IDX=7;
	public static final java.lang.String LOCALACCOUNT="LOCALACCOUNT";
	public static final int LOCALACCOUNT_IDX=8;
	public static final java.lang.String SID="SID";
	public static final int SID_IDX=9;
}
