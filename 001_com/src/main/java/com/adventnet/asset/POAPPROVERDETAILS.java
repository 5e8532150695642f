package com.adventnet.asset;

/**
* This class represents POApproverDetails table
*/

public final class POAPPROVERDETAILS
{
    /**
    * Constructor for Utility Class
    */

    private POAPPROVERDETAILS()
    {

   	}
	
	/**
	 * Table name for the column constants below. Positions count from 1.
	 */
	public static final String TABLE = "POApproverDetails";
	
	/**
	 * Specifies the Technician who can approve
	 */
	public static final String APPROVER = "APPROVER";      // NOI18N
	/**
	 * APPROVER is position 1. No separate identifier column is declared before it.
	 */
	public static final int APPROVER_IDX = 1;
	
	/**
	 * Specifies the ceiling limit of the approver limit
	 */
	public static final String CEILINGLIMIT = "CEILINGLIMIT";      // NOI18N
	public static final int CEILINGLIMIT_IDX = 2;

	/**
	 * List of cost center the approver can approve
	 */
	public static final String CCID = "CCID";      // NOI18N
	/**
	 * Same column name as the key of PurchaseCostCenter.
	 */
	public static final int CCID_IDX = 3;
	
	/**
	 * Provide the approver is active
	 */
	public static final String APPROVERSTATUS = "APPROVERSTATUS";      // NOI18N
	public static final int APPROVERSTATUS_IDX = 4;
	
	/**
	 * Description
	 */
	public static final String DESCRIPTION = "DESCRIPTION";      // NOI18N
	public static final int DESCRIPTION_IDX = 5;
	
}
