package com.adventnet.asset;

/**
* This class represents POApprovalReminder table
*/

public final class POAPPROVALREMINDER
{
    /**
    * Constructor for Utility Class
    */

    private POAPPROVALREMINDER()
    {

   	}
	
	/**
	 * Table name for the columns below. Positions count from 1.
	 */
	public static final String TABLE = "POApprovalReminder";
	
	/**
	* Foreign Key reference to PurchaseOrderApproval
	*/
    public static final String POAPPROVALID = "POAPPROVALID"; 
	/**
	 * POAPPROVALID is position 1. No separate identifier column is declared here.
	 */
	public static final int POAPPROVALID_IDX = 1;
	
	/**
	* Approval Reminder time
	*/
	public static final String APPR_REMIND_TIME = "APPR_REMIND_TIME"; 
	public static final int APPR_REMIND_TIME_IDX = 2;
	
	
	
	/**
	* Approval Reminder count
	*/
	public static final String REMINDER_COUNT = "REMINDER_COUNT";      // NOI18N
	public static final int REMINDER_COUNT_IDX = 3;
   
}
