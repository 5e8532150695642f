/*
 * Names the "FlexiAction" table and its ten columns as string constants, each with an int index
 * from 1 to 10 in declared order. VIEWID has the same column name as the view key at index 1 of
 * FlexiViews, and HELPDESKID is the last column, at index 10.
 */
package com.adventnet.asset;

public final class FLEXIACTION
{

/**
 * The private constructor leaves the class with no instances, because every member is a static
 * constant read directly.
 */
private FLEXIACTION(){}


		/**
		*<p> defines the actions to be taken in the view </p>
		*/
		public static final java.lang.String TABLE  =  "FlexiAction";

		public static final java.lang.String ACTIONID  =  "ACTIONID";
		public static final int ACTIONID_IDX  =  1;

		public static final java.lang.String VIEWID  =  "VIEWID";
		public static final int VIEWID_IDX  =  2;

		public static final java.lang.String NAME  =  "NAME";
		public static final int NAME_IDX  =  3;

		public static final java.lang.String STYLECLASS  =  "STYLECLASS";
		public static final int STYLECLASS_IDX  =  4;

		public static final java.lang.String STYLEID  =  "STYLEID";
		public static final int STYLEID_IDX  =  5;

		public static final java.lang.String TITLE  =  "TITLE";
		public static final int TITLE_IDX  =  6;

		public static final java.lang.String ONPRESS  =  "ONPRESS";
		public static final int ONPRESS_IDX  =  7;

		public static final java.lang.String SHOWSEPARATOR  =  "SHOWSEPARATOR";
		public static final int SHOWSEPARATOR_IDX  =  8;

		/**
		*<p> roles for the menu</p>
		*/
		public static final java.lang.String ROLES  =  "ROLES";
		public static final int ROLES_IDX  =  9;

		/**
		*<p> One to one relation ship key from HelpDesk.Helpdesk</p>
		*/
		public static final java.lang.String HELPDESKID  =  "HELPDESKID";
		public static final int HELPDESKID_IDX  =  10;

}
