package com.adventnet.asset;

/**This class holds the definition for the table RequesterEMailIDs.
 * </p> RequesterEMailIDs
 * A CC list is attached to a request. The MailListID is referenced in the execModel.Request entity, so that the list of emails can be shown for the request. You can configure your own list of emails, so that whenever a new request is created, these emails will also get the alert emails.
 **/

public final class REQUESTEREMAILIDS
{
	/**
	 * Private constructor; constants only.
	 */
	private REQUESTEREMAILIDS()
	{
	}

	public static final String TABLE = "RequesterEMailIDs";

	/**
	* This is the primary key Auto Generated Id, used for grouping the e-mail addresses.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String MAILLISTID =  "MAILLISTID" ;

	/**
	 * With MAILLISTID as the only key column, each list id identifies exactly one row.
	 */
	public static final int   MAILLISTID_IDX = 1;

	/**
	* Id of the user which is generated from segUser table.
	* <br> Type : BIGINT
	* <br> ForeignKey : SegUser.USERID
	* <br> Role Type : SegUser.USERID
	* <br> Mandatory :
	**/
	public static final String USERID =  "USERID" ;

	public static final int   USERID_IDX = 2;

	/**
	* This is the e-mail address of the user, to which the alert messages like Acknowledgement, Solution etc. should be passed on to.
	* <br> Type : VARCHAR
	* <br> Mandatory :
	**/
	public static final String EMAILID =  "EMAILID" ;

	/**
	 * Three columns, indexed 1 to 3 in the order declared.
	 */
	public static final int   EMAILID_IDX = 3;

}
