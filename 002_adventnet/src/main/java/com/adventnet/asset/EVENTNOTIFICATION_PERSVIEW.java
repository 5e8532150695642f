/*
 * Holds the name of the "EventNotification_PersView" table and its four column names as string
 * constants. Each name is paired with an int that numbers the columns from 1 to 4 in declared
 * order.
 */
package com.adventnet.asset;

public final class EVENTNOTIFICATION_PERSVIEW
{

/**
 * The private constructor means the class is never instantiated, so its static constants are the
 * only way it is used.
 */
private EVENTNOTIFICATION_PERSVIEW(){}


		public static final java.lang.String TABLE  =  "EventNotification_PersView";

		public static final java.lang.String CREATOR_ID  =  "CREATOR_ID";
		public static final int CREATOR_ID_IDX  =  1;

		public static final java.lang.String USER_ID  =  "USER_ID";
		public static final int USER_ID_IDX  =  2;

		public static final java.lang.String IS_READ  =  "IS_READ";
		public static final int IS_READ_IDX  =  3;

		public static final java.lang.String IS_NEW  =  "IS_NEW";
		public static final int IS_NEW_IDX  =  4;

}
