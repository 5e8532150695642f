package com.adventnet.asset;

/**This class holds the definition for the table ResourceContract.
 * </p> ResourceContract
 * 
 **/

public final class RESOURCECONTRACT
{
	/**
	 * Private constructor; constants only.
	 */
	private RESOURCECONTRACT()
	{
	}

	public static final String TABLE = "ResourceContract";

	/**
	* <p> Resource ID
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : ResourceInstance.RESOURCEID
	* <br> Role Type : ResourceInstance.RESOURCEID
	**/
	public static final String RESOURCEID =  "RESOURCEID" ;

	public static final int   RESOURCEID_IDX = 1;

	/**
	* <p> Id of the Contract which the Resource Associated with.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : Contract.CONTRACTID
	* <br> Role Type : Contract.CONTRACTID
	**/
	public static final String CONTRACTID =  "CONTRACTID" ;

	/**
	 * The key is the pair, so a resource links to a given contract at most once.
	 */
	public static final int   CONTRACTID_IDX = 2;

}
