package com.adventnet.asset;

/**
 * Column constants for FlexiCustomViews, indices 1 to 4. QUERYID is also a column of FlexiViewSQL,
 * at the same index 4.
 */
public final class FLEXICUSTOMVIEWS
{

private FLEXICUSTOMVIEWS(){}


		/**
		*<p> maintains the custom views for the user</p>
		*/
		public static final java.lang.String TABLE  =  "FlexiCustomViews";

		public static final java.lang.String CUSTOMVIEWID  =  "CUSTOMVIEWID";
		public static final int CUSTOMVIEWID_IDX  =  1;

		/**
		*<p> name for the custom view</p>
		*/
		public static final java.lang.String VIEWNAME  =  "VIEWNAME";
		public static final int VIEWNAME_IDX  =  2;

		public static final java.lang.String USERID  =  "USERID";
		public static final int USERID_IDX  =  3;

		public static final java.lang.String QUERYID  =  "QUERYID";
		public static final int QUERYID_IDX  =  4;

}
