/*
 * Holds the PurchaseApprovalDetails table name and eight column names as string constants, each
 * with an _IDX number 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class PURCHASEAPPROVALDETAILS 
{
	/**
	 * Private so no instance is made.
	 */
	private  PURCHASEAPPROVALDETAILS()
	{
	}

	public static final java.lang.String TABLE="PurchaseApprovalDetails";
	public static final java.lang.String APPROVALID="APPROVALID";
	public static final int APPROVALID_IDX=1;
	/**
	 * LEVELINFOID is the same string as the first column of POLEVELINFO and PRLEVELINFO.
	 */
	public static final java.lang.String LEVELINFOID="LEVELINFOID";
	public static final int LEVELINFOID_IDX=2;
	public static final java.lang.String APPROVERID="APPROVERID";
	public static final int APPROVERID_IDX=3;
	public static final java.lang.String OBO_APPROVERID="OBO_APPROVERID";
	public static final int OBO_APPROVERID_IDX=4;
	public static final java.lang.String APPROVAL_STATUS="APPROVAL_STATUS";
	public static final int APPROVAL_STATUS_IDX=5;
	public static final java.lang.String APPROVAL_DATE="APPROVAL_DATE";
	public static final int APPROVAL_DATE_IDX=6;
	public static final java.lang.String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX=7;
	public static final java.lang.String APPROVAL_KEY="APPROVAL_KEY";
	public static final int APPROVAL_KEY_IDX=8;
}
