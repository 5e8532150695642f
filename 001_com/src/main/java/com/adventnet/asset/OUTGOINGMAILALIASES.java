package com.adventnet.asset;

/**
* This class represents the OutgoingMailAliases table
*/

public final class OUTGOINGMAILALIASES
{
	/**
	* Constructor for Utility class
	*/
	private OUTGOINGMAILALIASES()
	{

 	}
	/**
	 * Table name for the columns below. Positions count from 1.
	 */
	public static final String TABLE = "OutgoingMailAliases";

	/**
	 * SERVERID comes first, before the alias's own ID. It has the same name as the key of
	 * OutgoingMailServer.
	 */
	public static final String SERVERID = "SERVERID";
	public static final int SERVERID_IDX = 1;

	/**
	* Unique identifier for each and every Outgoing mail aliases 
	*/

	public static final String ID = "ID";
	public static final int ID_IDX = 2;
	
	/**
	* ID of the user to access
	*/

	public static final String FROMEMAILID = "FROMEMAILID";
	public static final int FROMEMAILID_IDX = 3;
	
	/**
	* Sender Name of an Outgoing Server
	*/

	public static final String SENDERNAME = "SENDERNAME";
	public static final int SENDERNAME_IDX = 4;
	
	/**
	 * MODULENAME has no description and is the last position, 5.
	 */
	public static final String MODULENAME = "MODULENAME";
	public static final int MODULENAME_IDX = 5;
	
}
