/*
 * Names the POApprovalStatus table and its three columns, STATUSID, STATUSNAME and
 * STATUSDESCRIPTION, at _IDX positions 1, 2 and 3.
 */
package com.adventnet.asset;

public final class POAPPROVALSTATUS
{

	/**
	 * Blocks instantiation of this constant holder.
	 */
	private POAPPROVALSTATUS()
	{
	}

	//Constants for table name
	public static final String TABLE = "POApprovalStatus";
	
	//Constants for Column Names
	 public static final String STATUSID="STATUSID";
	 public static final int STATUSID_IDX=1;
	 public static final String STATUSNAME="STATUSNAME";
	 public static final int STATUSNAME_IDX=2;
	 public static final String STATUSDESCRIPTION="STATUSDESCRIPTION";
	 public static final int STATUSDESCRIPTION_IDX=3;

}
