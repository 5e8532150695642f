package com.adventnet.asset;

/**
* This class represents PurchaseCostCenter table
*/

public final class PURCHASECOSTCENTER
{
    /**
    * Constructor for Utility Class
    */

    private PURCHASECOSTCENTER()
    {

   	}
	
	/**
	 * Table name for the column constants below. The seven positions run from 1 to 7 in
	 * declaration order.
	 */
	public static final String TABLE = "PurchaseCostCenter";
	
	/**
	* Unique identifier for the cost center
	*/
    public static final String CCID = "CCID"; 
	/**
	 * Same column name as the cost center column of POApproverDetails.
	 */
	public static final int CCID_IDX = 1;
	
	/**
	* Code Specifying the cost center
	*/
	public static final String CODE = "CODE"; 
	public static final int CODE_IDX = 2;

	/**
	* Name of the cost center
	*/
	public static final String NAME = "NAME";      // NOI18N
	public static final int NAME_IDX = 3;

	/**
	* Description for the cost center
	*/	
	public static final String DESCRIPTION = "DESCRIPTION";      // NOI18N
	public static final int DESCRIPTION_IDX = 4;
	
	/**
	* Foreign key reference for the technician
	*/	
	public static final String OWNERID = "OWNERID"; 
	public static final int OWNERID_IDX = 5;
	
	/**
	* Budget Amount for the cost center
	*/	
	public static final String BUDGETAMOUNT = "BUDGETAMOUNT"; 
	/**
	 * The budget amount is stored per cost center row.
	 */
	public static final int BUDGETAMOUNT_IDX = 6;
	
	/**
	* Status of the cost center
	*/
	public static final String STATUS = "STATUS"; 
	/**
	 * STATUS is the last position, 7.
	 */
	public static final int STATUS_IDX = 7;
	
}
