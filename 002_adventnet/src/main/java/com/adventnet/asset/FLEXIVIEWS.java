/*
 * Names the "FlexiViews" table and its eighteen columns, each string constant paired with an int
 * index from 1 to 18 in declared order. VIEWID, at index 1, is the column name that FlexiTable,
 * FlexiAction, FlexiPersonalization and FlexiViewSQL use for their own VIEWID columns. The six
 * columns whose names end in ENABLED sit together at indexes 6 through 11, and ROLES and
 * HELPDESKID close the list at 17 and 18.
 */
package com.adventnet.asset;

public final class FLEXIVIEWS
{

/**
 * The private constructor prevents instances, because the class only carries static name and index
 * constants.
 */
private FLEXIVIEWS(){}


		/**
		*<p> Stores information about needed json format of the views, rows per page, basetables and specific preprocessor</p>
		*/
		public static final java.lang.String TABLE  =  "FlexiViews";

		public static final java.lang.String VIEWID  =  "VIEWID";
		public static final int VIEWID_IDX  =  1;

		/**
		*<p> Name of the view</p>
		*/
		public static final java.lang.String NAME  =  "NAME";
		public static final int NAME_IDX  =  2;

		/**
		*<p> Title of the view displayed in the UI</p>
		*/
		public static final java.lang.String DISPLAYNAME  =  "DISPLAYNAME";
		public static final int DISPLAYNAME_IDX  =  3;

		public static final java.lang.String BASETABLE  =  "BASETABLE";
		public static final int BASETABLE_IDX  =  4;

		public static final java.lang.String PREPROCESSOR  =  "PREPROCESSOR";
		public static final int PREPROCESSOR_IDX  =  5;

		public static final java.lang.String CUSTOMFILTERENABLED  =  "CUSTOMFILTERENABLED";
		public static final int CUSTOMFILTERENABLED_IDX  =  6;

		public static final java.lang.String NAVIGATIONENABLED  =  "NAVIGATIONENABLED";
		public static final int NAVIGATIONENABLED_IDX  =  7;

		public static final java.lang.String INLINEEDITENABLED  =  "INLINEEDITENABLED";
		public static final int INLINEEDITENABLED_IDX  =  8;

		public static final java.lang.String MENUSENABLED  =  "MENUSENABLED";
		public static final int MENUSENABLED_IDX  =  9;

		public static final java.lang.String COLUMNCHOOSERENABLED  =  "COLUMNCHOOSERENABLED";
		public static final int COLUMNCHOOSERENABLED_IDX  =  10;

		public static final java.lang.String EXPORTENABLED  =  "EXPORTENABLED";
		public static final int EXPORTENABLED_IDX  =  11;

		/**
		 * WIDTH and HEIGHT hold values for the view itself, at indexes 12 and 13.
		 * FlexiPersonalization has columns with the same names at indexes 4 and 5, which its
		 * comment describes as the width the user sets for the view.
		 */
		public static final java.lang.String WIDTH  =  "WIDTH";
		public static final int WIDTH_IDX  =  12;

		public static final java.lang.String HEIGHT  =  "HEIGHT";
		public static final int HEIGHT_IDX  =  13;

		public static final java.lang.String INDEXBYFIELD  =  "INDEXBYFIELD";
		public static final int INDEXBYFIELD_IDX  =  14;

		public static final java.lang.String NODATAMESSAGE  =  "NODATAMESSAGE";
		public static final int NODATAMESSAGE_IDX  =  15;

		public static final java.lang.String EXPORTRENDERER  =  "EXPORTRENDERER";
		public static final int EXPORTRENDERER_IDX  =  16;

		/**
		*<p> roles for the view</p>
		*/
		public static final java.lang.String ROLES  =  "ROLES";
		public static final int ROLES_IDX  =  17;

		/**
		*<p> One to one relation ship key from HelpDesk.Helpdesk</p>
		*/
		public static final java.lang.String HELPDESKID  =  "HELPDESKID";
		public static final int HELPDESKID_IDX  =  18;

}
