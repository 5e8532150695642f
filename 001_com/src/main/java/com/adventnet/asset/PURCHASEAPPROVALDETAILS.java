package com.adventnet.asset;

/**
* This class represents PurchaseApprovalDetails table
*/

public final class PURCHASEAPPROVALDETAILS
{
    /**
    * Constructor for Utility Class
    */

    private PURCHASEAPPROVALDETAILS()
    {

   	}
	
	/**
	 * Table name for the column constants below. The six positions run from 1 to 6 in declaration
	 * order.
	 */
	public static final String TABLE = "PurchaseApprovalDetails";
	
	/**
	 * Specifies the Primary key for the table
	 */
    public static final String APPROVALID = "APPROVALID"; 
	public static final int APPROVALID_IDX = 1;
	
	/**
	 * Specifies the Foreign key Reference for LevelInfo table
	 */
	public static final String LEVELINFOID = "LEVELINFOID";      // NOI18N
	public static final int LEVELINFOID_IDX = 2;

	/**
	 * Specifies the approver id who approved the approval object
	 */
	public static final String APPROVERID = "APPROVERID";      // NOI18N
	/**
	 * The approver is kept apart from the level in LEVELINFOID.
	 */
	public static final int APPROVERID_IDX = 3;
	
	/**
	 * Specifies the status of the approval
	 */
	public static final String APPROVAL_STATUS = "APPROVAL_STATUS";      // NOI18N
	/**
	 * Status and date are separate columns, at positions 4 and 5.
	 */
	public static final int APPROVAL_STATUS_IDX = 4;
	
	/**
	 * Specifies the date when approver did the approval
	 */
	public static final String APPROVAL_DATE = "APPROVAL_DATE";      // NOI18N
	public static final int APPROVAL_DATE_IDX = 5;
	
	/**
	 * Specifies the description
	 */
	public static final String DESCRIPTION = "DESCRIPTION";      // NOI18N
	public static final int DESCRIPTION_IDX = 6;
	
}
