/*
 * Names the "ExternalApplications" table and its seven columns, each as a string constant with an
 * int index from 1 to 7. APPLICATIONID also appears in ExternalApplicationModules, whose own
 * comment marks it as the key to this table.
 */
package com.adventnet.asset;

public final class EXTERNALAPPLICATIONS
{

private EXTERNALAPPLICATIONS(){}


		/**
		*<p> Holds information about the applications that needs to be launched from ITAM</p>
		*/
		public static final java.lang.String TABLE  =  "ExternalApplications";

		public static final java.lang.String APPLICATIONID  =  "APPLICATIONID";
		public static final int APPLICATIONID_IDX  =  1;

		public static final java.lang.String APPLICATIONNAME  =  "APPLICATIONNAME";
		public static final int APPLICATIONNAME_IDX  =  2;

		public static final java.lang.String PROTOCOL  =  "PROTOCOL";
		public static final int PROTOCOL_IDX  =  3;

		public static final java.lang.String SERVERNAME  =  "SERVERNAME";
		public static final int SERVERNAME_IDX  =  4;

		public static final java.lang.String SERVERPORT  =  "SERVERPORT";
		public static final int SERVERPORT_IDX  =  5;

		public static final java.lang.String REMOVENDAYSOLDHISTORY  =  "REMOVENDAYSOLDHISTORY";
		public static final int REMOVENDAYSOLDHISTORY_IDX  =  6;

		/**
		 * ISENABLED is the last column, at index 7. Only its name and position are defined here,
		 * and nothing in this class checks or defaults its value.
		 */
		public static final java.lang.String ISENABLED  =  "ISENABLED";
		public static final int ISENABLED_IDX  =  7;

}
