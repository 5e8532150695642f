package com.adventnet.asset;

/**
* This class represents the OutgoingEWSServer table
*/

public final class  OUTGOINGEWSSERVER
{
	/**
	* Constructor for Utility class
	*/
	private OUTGOINGEWSSERVER()
	{

	}

	/**
	 * Table name for the column constants below. The seven positions run from 1 to 7 in
	 * declaration order.
	 */
	public static final String TABLE = "OutgoingEWSServer";

	/**
	* Unique identifier for each and every EWS server 
	*/
	public static final String ID = "ID";
	public static final int ID_IDX = 1;

	/**
	* Server URL for an Exchange Web Services 
	*/
	public static final String SERVERURL = "SERVERURL";
	public static final int SERVERURL_IDX = 2;

	/**
	* Username of an Email ID for EWS
	*/
	public static final String USERNAME = "USERNAME";
	public static final int USERNAME_IDX = 3;

	/**
	* User Password for an Email ID for EWS
	*/
	public static final String USERPWD = "USERPWD";
	/**
	 * Column name for the stored EWS user password. The value is kept under this name.
	 */
	public static final int USERPWD_IDX = 4;

	/**
	* ID of an User to access mails
	*/
	public static final String FROMEMAILID = "FROMEMAILID";
	public static final int FROMEMAILID_IDX = 5;

	/**
	* Sender Name of an Exchange Web Services
	*/
	public static final String SENDERNAME = "SENDERNAME";
	public static final int SENDERNAME_IDX = 6;

	/**
	* Flag to check whether EWS is enabled or not
	*/
	public static final String ISENABLED = "ISENABLED";
	/**
	 * ISENABLED is the last position, 7.
	 */
	public static final int ISENABLED_IDX = 7;
}
