/*
 * Names the "FOSReplicationDetails" table and its five columns, each with an int index from 1 to 5
 * in declared order. The constants hold only column names and never the server, user or password
 * values themselves.
 */
package com.adventnet.asset;

public final class FOSREPLICATIONDETAILS
{

private FOSREPLICATIONDETAILS(){}


		public static final java.lang.String TABLE  =  "FOSReplicationDetails";

		public static final java.lang.String ID  =  "ID";
		public static final int ID_IDX  =  1;

		public static final java.lang.String SERVER  =  "SERVER";
		public static final int SERVER_IDX  =  2;

		public static final java.lang.String INTERNETPROTOCOL  =  "INTERNETPROTOCOL";
		public static final int INTERNETPROTOCOL_IDX  =  3;

		public static final java.lang.String USERNAME  =  "USERNAME";
		public static final int USERNAME_IDX  =  4;

		public static final java.lang.String PASSWORD  =  "PASSWORD";
		public static final int PASSWORD_IDX  =  5;

}
