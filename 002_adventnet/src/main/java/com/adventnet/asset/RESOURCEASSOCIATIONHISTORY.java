package com.adventnet.asset;

/**This class holds the definition for the table ResourceAssociationHistory.
 * </p> ResourceAssociationHistory - EXDES_RESOURCE_ASSOCIATION_HISTORY
 * <p>Once resource is associated, the details are stored along with the none editable comments.
 * <br> This comments are really required and not editable.
 * <br> This table is used to hold the creation / termination details of RF Spectrum and Directed beam association information for the following entries.
 * <ul><li>HLR
 * <li>MTSO
 * <li> BTS
 * <li> BSC
 * <li> POP Server
 * <li> POP Clients
 * <li> Subscribers List box.
 * <li> Subscribers Client box.</ul></p>
 **/

public final class RESOURCEASSOCIATIONHISTORY
{
	/**
	 * Private constructor; constants only.
	 */
	private RESOURCEASSOCIATIONHISTORY()
	{
	}

	public static final String TABLE = "ResourceAssociationHistory";

	/**
	* <p>This is to get the RF Spectrum or Directed beam resource identifier.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String RESOURCEOWNERID =  "RESOURCEOWNERID" ;

	public static final int   RESOURCEOWNERID_IDX = 1;

	/**
	* <p>This is to get the asset component for RF Spectrum or Directed beam.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : ResourceInstance.RESOURCEID
	* <br> Role Type : ResourceInstance.RESOURCEID
	**/
	public static final String RESOURCEID =  "RESOURCEID" ;

	public static final int   RESOURCEID_IDX = 2;

	/**
	* <p> This is the child component which is associated with parent component represented by the resource ID column.
	* <br> This information will have RF Spectrum or Directed beam resource child information.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : ResourceInstance.RESOURCEID
	* <br> Role Type : ResourceInstance.RESOURCEID
	**/
	public static final String ASSTTORESOURCEID =  "ASSTTORESOURCEID" ;

	/**
	 * The key is the same three columns as in ResourceAssociation, so only one history row per
	 * owner, resource and associated resource can exist.
	 */
	public static final int   ASSTTORESOURCEID_IDX = 3;

	/**
	* <p> Creation / Termination comments
	* <br> Type : VARCHAR
	* <br> Comments : SYSTEM
	* <br> Mandatory : true
	**/
	public static final String COMMENTS =  "COMMENTS" ;

	/**
	 * COMMENTS is mandatory, so every history row needs text; four columns, indexed 1 to 4.
	 */
	public static final int   COMMENTS_IDX = 4;

}
