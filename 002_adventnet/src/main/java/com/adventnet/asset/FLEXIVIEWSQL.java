package com.adventnet.asset;

/**
 * Column constants for FlexiViewSQL, indices 1 to 5. VIEWID and USERID sit at 2 and 3, the same
 * order FlexiPersonalization uses.
 */
public final class FLEXIVIEWSQL
{

private FLEXIVIEWSQL(){}


		/**
		*<p> maintains saved views for the users</p>
		*/
		public static final java.lang.String TABLE  =  "FlexiViewSQL";

		public static final java.lang.String VIEWSQLID  =  "VIEWSQLID";
		public static final int VIEWSQLID_IDX  =  1;

		public static final java.lang.String VIEWID  =  "VIEWID";
		public static final int VIEWID_IDX  =  2;

		public static final java.lang.String USERID  =  "USERID";
		public static final int USERID_IDX  =  3;

		public static final java.lang.String QUERYID  =  "QUERYID";
		public static final int QUERYID_IDX  =  4;

		/**
		*<p> One to one relation ship key from HelpDesk.Helpdesk</p>
		*/
		public static final java.lang.String HELPDESKID  =  "HELPDESKID";
		public static final int HELPDESKID_IDX  =  5;

}
