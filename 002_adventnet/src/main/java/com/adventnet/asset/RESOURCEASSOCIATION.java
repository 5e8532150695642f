package com.adventnet.asset;

/**This class holds the definition for the table ResourceAssociation.
 * </p> ResourceAssociation - EXDES_RESOURCE_ASSOCIATION
 * <p> This table is used to holds the creation / termination details of RF Spectrum and Directed beam association information for the following entries.
 * <ul><li> HLR
 * <li> MTSO
 * <li> BTS
 * <li> BSC
 * <li> POP Server
 * <li> POP Clients
 * <li> Subscribers List box.
 * <li> Subscribers Client box.
 * </ul></p>
 **/

public final class RESOURCEASSOCIATION
{
	/**
	 * Private constructor; constants only.
	 */
	private RESOURCEASSOCIATION()
	{
	}

	public static final String TABLE = "ResourceAssociation";

	/**
	* <p>This is to get the RF Spectrum or Directed beam resource identifier.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String RESOURCEOWNERID =  "RESOURCEOWNERID" ;

	public static final int   RESOURCEOWNERID_IDX = 1;

	/**
	* <p> This is the asset component for RF Spectrum or Directed beam.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : ResourceInstance.RESOURCEID
	* <br> Role Type : ResourceInstance.RESOURCEID
	**/
	public static final String RESOURCEID =  "RESOURCEID" ;

	/**
	 * The key spans all three columns, so the same owner, resource and associated resource can
	 * appear only once.
	 */
	public static final int   RESOURCEID_IDX = 2;

	/**
	* <p> This is the child component which is associated with parent component represented by the resource ID column.
	* <br>This information will have RF Spectrum or Directed beam resource child information.
	* <ul><li>HLR
	* <li>MTSO
	* <li>BTS
	* <li>BSC
	* <li>POP Server
	* <li>POP Clients
	* </ul></p>
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : ResourceInstance.RESOURCEID
	* <br> Role Type : ResourceInstance.RESOURCEID
	**/
	public static final String ASSTTORESOURCEID =  "ASSTTORESOURCEID" ;

	/**
	 * RESOURCEID and ASSTTORESOURCEID both reference ResourceInstance, so both resources must
	 * exist before the link is stored.
	 */
	public static final int   ASSTTORESOURCEID_IDX = 3;

}
