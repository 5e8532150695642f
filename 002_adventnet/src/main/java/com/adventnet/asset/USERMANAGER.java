package com.adventnet.asset;

/**
 * Holds the UserManager table name and four column names with their 1-based positions:
 * USERMANAGERID 1, USERID 2, MANAGERROLE 3, HELPDESKID 4.
 */
public final class USERMANAGER 
{
	/**
	 * Private, so the class only serves its constants.
	 */
	private USERMANAGER(){}
	public static final java.lang.String TABLE="UserManager";
	public static final java.lang.String USERMANAGERID="USERMANAGERID";
	public static final int USERMANAGERID_IDX=1;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=2;
	public static final java.lang.String MANAGERROLE="MANAGERROLE";
	public static final int MANAGERROLE_IDX=3;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=4;
}
