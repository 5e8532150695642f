/*
 * Holds the UserLicenseUsageInfo table name and four column names with their 1-based positions.
 * LICENSEID is at 2 here, not at 1 as in USERLICENSES.
 */
package com.adventnet.asset;

public final class USERLICENSEUSAGEINFO 
{
	private USERLICENSEUSAGEINFO(){}
	public static final java.lang.String TABLE="UserLicenseUsageInfo";
	public static final java.lang.String USAGEINFOID="USAGEINFOID";
	public static final int USAGEINFOID_IDX=1;
	public static final java.lang.String LICENSEID="LICENSEID";
	public static final int LICENSEID_IDX=2;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=3;
	public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=4;
}
