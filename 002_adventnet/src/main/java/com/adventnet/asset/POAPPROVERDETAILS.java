/*
 * Names the POApproverDetails table and its seven columns, each column name string paired with an
 * _IDX constant numbered 1 to 7 in declaration order.
 */
package com.adventnet.asset;

public final class POAPPROVERDETAILS
{

	/**
	 * Private; nothing creates instances.
	 */
	private POAPPROVERDETAILS()
	{
	}

	//Constants for table name
	public static final String TABLE = "POApproverDetails";
	
	//Constants for Column Names
	 public static final String APPROVERID="APPROVERID";
	 public static final int APPROVERID_IDX=1;
	 public static final String APPROVER="APPROVER";
	 public static final int APPROVER_IDX=2;
	 public static final String CEILINGLIMIT="CEILINGLIMIT";
	 public static final int CEILINGLIMIT_IDX=3;
	 /**
	  * CCID sits at position 4, between CEILINGLIMIT at 3 and APPROVERSTATUS at 5.
	  */
	 public static final String CCID="CCID";
	 public static final int CCID_IDX=4;
	 public static final String APPROVERSTATUS="APPROVERSTATUS";
	 public static final int APPROVERSTATUS_IDX=5;
	 public static final String DESCRIPTION="DESCRIPTION";
	 public static final int DESCRIPTION_IDX=6;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=7;

}
