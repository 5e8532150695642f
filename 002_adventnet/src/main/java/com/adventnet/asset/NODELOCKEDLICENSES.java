/*
 * Names the NodeLockedLicenses table and its four columns, each with a 1-based index: LICENSEID at
 * 1, WORKSTATIONID at 2, OSNAME at 3 and HOSTID at 4.
 */
package com.adventnet.asset;

public final class NODELOCKEDLICENSES 
{
	private NODELOCKEDLICENSES() 
	{
	}
	public static final String TABLE = "NodeLockedLicenses";
	public static final String LICENSEID = "LICENSEID";
	public static final int LICENSEID_IDX = 1;
	
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	
	public static final String OSNAME = "OSNAME";
	public static final int OSNAME_IDX = 3;
	
	public static final String HOSTID = "HOSTID";
	public static final int HOSTID_IDX = 4;
	
}
