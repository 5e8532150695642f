package com.adventnet.asset;

/**
* This class represents the OutgoingMailServer table
*/

public final class OUTGOINGMAILSERVER
{
	/**
	* Constructor for Utility class
	*/
	private OUTGOINGMAILSERVER() 
	{
		
 	}
 	
 	 /**
 	  * Table name for the column constants below. The five positions run from 1 to 5 in
 	  * declaration order.
 	  */
 	 public static final String TABLE = "OutgoingMailServer";

 	 /**
 	 * Unique identifier for each and every outgoing mail server 
 	 */

 	 public static final String SERVERID = "SERVERID";
	 public static final int SERVERID_IDX = 1;

	 /**
 	 * Host Name of the mail server
 	 */

 	 public static final String HOSTNAME = "HOSTNAME";
	 public static final int HOSTNAME_IDX = 2;

	 /**
 	 * Alternative Host Name of the mail server
 	 */
 	 	
 	 public static final String ALTERNATEHOSTNAME = "ALTERNATEHOSTNAME";
 	 /**
 	  * The alternate host has its own column next to HOSTNAME.
 	  */
 	 public static final int ALTERNATEHOSTNAME_IDX = 3;

	 /**
 	 * Port ID for the mail server
 	 */

 	 public static final String PORTID = "PORTID";
 	 /**
 	  * The port is stored in PORTID, not in a column named port.
 	  */
 	 public static final int PORTID_IDX = 4;

 	 /**
 	 * IsEnabled for the mail server
 	 */

 	 public static final String ISENABLED = "ISENABLED";
 	 public static final int ISENABLED_IDX = 5;
 	
}
