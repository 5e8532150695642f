package com.adventnet.asset;

/**This class holds the definition for the table ResourceAttachment.
 * </p> ResourceAttachment - EXDES_RESOURCE_ATTACHMENT
 * <p>This table is used to hold the RF Spectrum and Directed beam information.
 * <br>It holds the following wireless information.
 * <br> HLR
 * <br> MTSO
 * <br> BTS
 * <br>BSC</p>
 **/

public final class RESOURCEATTACHMENT
{
	/**
	 * Private constructor; constants only.
	 */
	private RESOURCEATTACHMENT()
	{
	}

	public static final String TABLE = "ResourceAttachment";

	/**
	* <p> This is to get the resourceattachment Id;
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : ResourceConfiguration.ATTACHMENTID
	* <br> Role Type : ResourceConfiguration.ATTACHMENTID
	**/
	public static final String ATTACHMENTID =  "ATTACHMENTID" ;

	public static final int   ATTACHMENTID_IDX = 1;

	/**
	* <p>This is to get the RF Spectrum or Directed beam resource identifier.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : ResourceInstance.RESOURCEID
	* <br> Role Type : ResourceInstance.RESOURCEID
	**/
	public static final String RESOURCEID =  "RESOURCEID" ;

	/**
	 * Both columns form the key and both are foreign keys, so an attachment row needs its
	 * ResourceConfiguration and ResourceInstance rows in place first.
	 */
	public static final int   RESOURCEID_IDX = 2;

}
