package com.adventnet.asset;

/**
 * Column constants for FlexiPersonalization, indices 1 to 7 in declaration order.
 */
public final class FLEXIPERSONALIZATION
{

private FLEXIPERSONALIZATION(){}


		/**
		*<p> Maps the user id, view id and user personalized details </p>
		*/
		public static final java.lang.String TABLE  =  "FlexiPersonalization";

		public static final java.lang.String PERSID  =  "PERSID";
		public static final int PERSID_IDX  =  1;

		public static final java.lang.String VIEWID  =  "VIEWID";
		public static final int VIEWID_IDX  =  2;

		public static final java.lang.String USERID  =  "USERID";
		public static final int USERID_IDX  =  3;

		/**
		*<p> width set by the user for the view</p>
		*/
		public static final java.lang.String WIDTH  =  "WIDTH";
		public static final int WIDTH_IDX  =  4;

		/**
		 * Width and height also exist in FlexiViews, at 12 and 13. Each table's _IDX holds only
		 * for that table.
		 */
		public static final java.lang.String HEIGHT  =  "HEIGHT";
		public static final int HEIGHT_IDX  =  5;

		public static final java.lang.String ROWSPERPAGE  =  "ROWSPERPAGE";
		public static final int ROWSPERPAGE_IDX  =  6;

		/**
		*<p> One to one relation ship key from HelpDesk.Helpdesk</p>
		*/
		public static final java.lang.String HELPDESKID  =  "HELPDESKID";
		public static final int HELPDESKID_IDX  =  7;

}
