/*
 * Holds the UserSiteMapping table name and five column names, each with an _IDX constant for its
 * 1-based position, from USERSITEMAPPINGID at 1 to HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class USERSITEMAPPING 
{
	/**
	 * Private, since the class holds only constants.
	 */
	private USERSITEMAPPING(){}
	public static final java.lang.String TABLE="UserSiteMapping";
	public static final java.lang.String USERSITEMAPPINGID="USERSITEMAPPINGID";
	public static final int USERSITEMAPPINGID_IDX=1;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=2;
	public static final java.lang.String SITEID="SITEID";
	public static final int SITEID_IDX=3;
	public static final java.lang.String ISADMIN="ISADMIN";
	public static final int ISADMIN_IDX=4;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=5;
}
