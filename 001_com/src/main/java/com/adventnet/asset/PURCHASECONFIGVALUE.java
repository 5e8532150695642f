package com.adventnet.asset;

/**
* This class represents PurchaseConfigValue table
*/

public final class PURCHASECONFIGVALUE
{
    /**
    * Constructor for Utility Class
    */

    private PURCHASECONFIGVALUE()
    {

   	}
	
	/**
	 * Table name for the column constants below. The fifteen positions run from 1 to 15 in
	 * declaration order.
	 */
	public static final String TABLE = "PurchaseConfigValue";
	
	/**
	* Unique identifier for the Configuration value
	*/
    public static final String PURCHASECONFIGID = "PURCHASECONFIGID"; 
	public static final int PURCHASECONFIGID_IDX = 1;
	
	/**
	* Custom PO ID prefix
	*/
	public static final String CUSTOMPOID = "CUSTOMPOID"; 
	/**
	 * This column stores only the prefix for the PO ID.
	 */
	public static final int CUSTOMPOID_IDX = 2;
	
	/**
	* Check for display logo in the PO
	*/	
	public static final String DISPLAYLOGOINPO = "DISPLAYLOGOINPO"; 
	public static final int DISPLAYLOGOINPO_IDX = 3;
	
	/**
	* Terms for the PO
	*/	
	public static final String TERMS = "TERMS";      // NOI18N
	public static final int TERMS_IDX = 4;
	
	/**
	* Remarks for the PO
	*/	
	public static final String REMARKS = "REMARKS";      // NOI18N
	public static final int REMARKS_IDX = 5;
	
	/**
	* Authorized signature for the PO
	*/	
	public static final String SIGNAUTHORITY = "SIGNAUTHORITY";      // NOI18N
	public static final int SIGNAUTHORITY_IDX = 6;
	
	/**
	* Tax Rate for the PO
	*/	
	public static final String TAXRATE = "TAXRATE";      // NOI18N
	/**
	 * The tax rate and shipping tax are stored as two separate columns, TAXRATE and TAXSHIPPING.
	 */
	public static final int TAXRATE_IDX = 7;
	
	/**
	* Tax Shipping for the PO
	*/	
	public static final String TAXSHIPPING = "TAXSHIPPING";      // NOI18N
	public static final int TAXSHIPPING_IDX = 8;
	
	/**
	* Ship Address for the PO
	*/	
	public static final String SHIPADDRESS = "SHIPADDRESS"; 
	/**
	 * The ship and bill addresses are separate columns, at positions 9 and 10.
	 */
	public static final int SHIPADDRESS_IDX = 9;
	
	/**
	* Bill Address for the PO
	*/
	public static final String BILLADDRESS = "BILLADDRESS"; 
	public static final int BILLADDRESS_IDX = 10;
	
	/**
	* Cost Center from the PO
	*/	
	public static final String COSTCENTER = "COSTCENTER"; 
	/**
	 * COSTCENTER sits at position 11, apart from the APPROVERID reference at 12.
	 */
	public static final int COSTCENTER_IDX = 11;
	
	/**
	* Foreign key Reference for Technician approver
	*/	
	public static final String APPROVERID = "APPROVERID"; 
	public static final int APPROVERID_IDX = 12;
	
	/**
	* Currency for the PO
	*/	
	public static final String CURRENCY = "CURRENCY"; 
	public static final int CURRENCY_IDX = 13;
	
	/**
	* Check for whether owner can approve
	*/	
	public static final String CANOWNERAPPROVE = "CANOWNERAPPROVE"; 
	/**
	 * CANOWNERAPPROVE and ISMULTIAPPROVAL are separate flags, at positions 14 and 15.
	 */
	public static final int CANOWNERAPPROVE_IDX = 14;
	
	/**
	* Check for whether multi approval is enabled 
	*/	
	public static final String ISMULTIAPPROVAL = "ISMULTIAPPROVAL";      // NOI18N
	/**
	 * ISMULTIAPPROVAL is the last position, 15. A new column goes after it as 16.
	 */
	public static final int ISMULTIAPPROVAL_IDX = 15;
}
