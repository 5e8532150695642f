/*
 * Names the "EventNotification_Properties" table and its three columns, pairing each name with a
 * number from 1 to 3. RECORD_ID has the same column name as the record column of
 * EventNotification.
 */
package com.adventnet.asset;

public final class EVENTNOTIFICATION_PROPERTIES
{

private EVENTNOTIFICATION_PROPERTIES(){}


		public static final java.lang.String TABLE  =  "EventNotification_Properties";

		public static final java.lang.String RECORD_ID  =  "RECORD_ID";
		public static final int RECORD_ID_IDX  =  1;

		public static final java.lang.String PROPERTY_NAME  =  "PROPERTY_NAME";
		public static final int PROPERTY_NAME_IDX  =  2;

		public static final java.lang.String PROPERTY_VALUE  =  "PROPERTY_VALUE";
		public static final int PROPERTY_VALUE_IDX  =  3;

}
