package com.adventnet.asset;

/**
 * Holds the table name and column names of EventNotification as string constants, each paired with
 * an _IDX giving its 1-based column position.
 */
public final class EVENTNOTIFICATION
{

/**
 * The private constructor keeps this constant holder from being instantiated.
 */
private EVENTNOTIFICATION(){}


		/**
		 * The table name is mixed case while column names are upper case; TABLE has no _IDX
		 * because it is not a column.
		 */
		public static final java.lang.String TABLE  =  "EventNotification";

		/**
		 * The _IDX values run 1 to 15 without gaps in declaration order, so inserting a column
		 * means renumbering every later index.
		 */
		public static final java.lang.String RECORD_ID  =  "RECORD_ID";
		public static final int RECORD_ID_IDX  =  1;

		public static final java.lang.String CREATOR_ID  =  "CREATOR_ID";
		public static final int CREATOR_ID_IDX  =  2;

		public static final java.lang.String CREATOR_LAST_MODIFIED_TIME  =  "CREATOR_LAST_MODIFIED_TIME";
		public static final int CREATOR_LAST_MODIFIED_TIME_IDX  =  3;

		public static final java.lang.String CATEGORY  =  "CATEGORY";
		public static final int CATEGORY_IDX  =  4;

		/**
		*<p> Used to store a short message</p>
		*/
		public static final java.lang.String TITLE  =  "TITLE";
		public static final int TITLE_IDX  =  5;

		/**
		*<p> Specifies the time from which this event is to be displayed to the user</p>
		*/
		public static final java.lang.String START_DATETIME  =  "START_DATETIME";
		public static final int START_DATETIME_IDX  =  6;

		/**
		*<p> Specifies the time up to which this event is to be displayed to the user</p>
		*/
		public static final java.lang.String END_DATETIME  =  "END_DATETIME";
		public static final int END_DATETIME_IDX  =  7;

		/**
		*<p> Used to store a description of the event</p>
		*/
		public static final java.lang.String DESCRIPTION  =  "DESCRIPTION";
		public static final int DESCRIPTION_IDX  =  8;

		/**
		*<p> Used to store a URL to redirect to a particular page of event, if specified.</p>
		*/
		public static final java.lang.String PRIMARY_URL  =  "PRIMARY_URL";
		public static final int PRIMARY_URL_IDX  =  9;

		public static final java.lang.String VIEWABLE_BUILD_NUMBER  =  "VIEWABLE_BUILD_NUMBER";
		public static final int VIEWABLE_BUILD_NUMBER_IDX  =  10;

		public static final java.lang.String REGION_INCLUDE_LIST  =  "REGION_INCLUDE_LIST";
		public static final int REGION_INCLUDE_LIST_IDX  =  11;

		public static final java.lang.String COUNTRY_EXCLUDE_LIST  =  "COUNTRY_EXCLUDE_LIST";
		public static final int COUNTRY_EXCLUDE_LIST_IDX  =  12;

		/**
		*<p> Indicates for which type of license the event is viewable</p>
		*/
		public static final java.lang.String VIEWABLE_LICENSE_TYPE  =  "VIEWABLE_LICENSE_TYPE";
		public static final int VIEWABLE_LICENSE_TYPE_IDX  =  13;

		/**
		*<p> Indicates whether the event is viewable (posted) or not</p>
		*/
		public static final java.lang.String IS_VIEWABLE  =  "IS_VIEWABLE";
		public static final int IS_VIEWABLE_IDX  =  14;

		public static final java.lang.String IS_VIEWABLE_TIMEZONE  =  "IS_VIEWABLE_TIMEZONE";
		public static final int IS_VIEWABLE_TIMEZONE_IDX  =  15;

}
