package com.adventnet.asset;

/**This class holds the definition for the table RenewedContract.
 * </p> RenewedContract
 * 
 **/

public final class RENEWEDCONTRACT
{
	/**
	 * Private constructor; only the name constants are used.
	 */
	private RENEWEDCONTRACT()
	{
	}

	public static final String TABLE = "RenewedContract";

	/**
	* <p> Id of the contract which recieved renewal 
	* <br> Type : BIGINT
	* <br> ForeignKey : Contract.CONTRACTID
	* <br> Role Type : Contract.CONTRACTID
	**/
	public static final String NEWCONTRACTID =  "NEWCONTRACTID" ;

	/**
	 * No column here is marked as primary key. Indexes run 1 to 4 in the order declared.
	 */
	public static final int   NEWCONTRACTID_IDX = 1;

	/**
	* <p>Id of the contract which renewed 
	* <br> Type : BIGINT
	* <br> ForeignKey : ContractHistory.STATEHISTORYID
	* <br> Role Type : ContractHistory.STATEHISTORYID
	**/
	public static final String OLDCONTRACTID =  "OLDCONTRACTID" ;

	public static final int   OLDCONTRACTID_IDX = 2;

	/**
	* <p> Contract Renewed Date.
	* <br> Type : BIGINT
	* <br> Comments : time when the contract is renewed.
	* <br> enum.cg.VALUE_TIME
	* <br> Mandatory : true
	**/
	public static final String RENEWEDDATE =  "RENEWEDDATE" ;

	public static final int   RENEWEDDATE_IDX = 3;

	/**
	* <p> Id of the user who has Renewed Contract.
	* <br> Type : BIGINT
	**/
	public static final String RENEWEDBY =  "RENEWEDBY" ;

	public static final int   RENEWEDBY_IDX = 4;

}
