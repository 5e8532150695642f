/*
 * Names the CALUsageInfo table and its six id columns, from USAGEINFOID at index 1 to
 * CLIENTSOFTWAREID at index 6.
 */
package com.adventnet.asset;

public final  class CALUSAGEINFO
{
	
	/**
	 * Not instantiable; only the static fields are meant for use.
	 */
	private CALUSAGEINFO()
	{
	}

	/**
	Name of the table : CALUsageInfo
	Fields :
		USAGEINFOID
		SOFTWAREID
		LICENSEID
		WORKSTATIONID
		USERID
		CLIENTSOFTWAREID
	**/ 
	
	public static final String TABLE="CALUsageInfo";
	public static final String USAGEINFOID="USAGEINFOID";
	public static final int USAGEINFOID_IDX=1;
	public static final String SOFTWAREID="SOFTWAREID";
	public static final int SOFTWAREID_IDX=2;
	public static final String LICENSEID="LICENSEID";
	public static final int LICENSEID_IDX=3;
	public static final String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=4;
	/**
	 * USERID sits at 5, after WORKSTATIONID at 4, following the order listed above.
	 */
	public static final String USERID="USERID";
	public static final int USERID_IDX=5;
	public static final String CLIENTSOFTWAREID="CLIENTSOFTWAREID";
	public static final int CLIENTSOFTWAREID_IDX=6;
}
