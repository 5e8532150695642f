package com.adventnet.asset;

/**This class holds the definition for the table ResourceContractHistory.
 * </p> ResourceContractHistory
 * <p>Audit table for holding the Resource history of Contract. Which will hold the information about the previous contract which is associated.
 * <br> status of the resource , association and the diassossciation history with the contracts.</p>
 **/

public final class RESOURCECONTRACTHISTORY
{
	/**
	 * Private constructor; constants only.
	 */
	private RESOURCECONTRACTHISTORY()
	{
	}

	public static final String TABLE = "ResourceContractHistory";

	/**
	* <p>ResourceID
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : ResourceInstance.RESOURCEID
	* <br> Role Type : ResourceInstance.RESOURCEID
	**/
	public static final String RESOURCEID =  "RESOURCEID" ;

	public static final int   RESOURCEID_IDX = 1;

	/**
	* <p> ContractID
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : Contract.CONTRACTID
	* <br> Role Type : Contract.CONTRACTID
	**/
	public static final String CONTRACTID =  "CONTRACTID" ;

	public static final int   CONTRACTID_IDX = 2;

	/**
	* <p>state history id as primary key
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String STATEHISTORYID =  "STATEHISTORYID" ;

	/**
	 * STATEHISTORYID is part of the key, so one resource and contract pair can have many history
	 * rows, one per state history id.
	 */
	public static final int   STATEHISTORYID_IDX = 3;

}
