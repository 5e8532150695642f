package com.adventnet.asset;

/**
 * Column constants for FlexiColumn, indices 1 to 19 without gaps. Adding a column in the middle
 * shifts every later index.
 */
public final class FLEXICOLUMN
{

private FLEXICOLUMN(){}


		/**
		*<p> Defines the columns to be displayed in the view from each table </p>
		*/
		public static final java.lang.String TABLE  =  "FlexiColumn";

		public static final java.lang.String FLEXICOLUMNID  =  "FLEXICOLUMNID";
		public static final int FLEXICOLUMNID_IDX  =  1;

		/**
		 * FLEXITABLEID names the same column as FLEXITABLE.FLEXITABLEID, but here it is index 2,
		 * not 1.
		 */
		public static final java.lang.String FLEXITABLEID  =  "FLEXITABLEID";
		public static final int FLEXITABLEID_IDX  =  2;

		/**
		*<p> name of the column in the table</p>
		*/
		public static final java.lang.String NAME  =  "NAME";
		public static final int NAME_IDX  =  3;

		/**
		 * NAME, ALIAS and DISPLAYNAME sit at 3, 4 and 5. FlexiTable also has NAME and ALIAS at 3
		 * and 4.
		 */
		public static final java.lang.String ALIAS  =  "ALIAS";
		public static final int ALIAS_IDX  =  4;

		public static final java.lang.String DISPLAYNAME  =  "DISPLAYNAME";
		public static final int DISPLAYNAME_IDX  =  5;

		/**
		*<p> type of the column</p>
		*/
		public static final java.lang.String TYPE  =  "TYPE";
		public static final int TYPE_IDX  =  6;

		public static final java.lang.String LINKID  =  "LINKID";
		public static final int LINKID_IDX  =  7;

		public static final java.lang.String ACTION  =  "ACTION";
		public static final int ACTION_IDX  =  8;

		/**
		*<p> indicates whether this is a primary key  </p>
		*/
		public static final java.lang.String ISPKCOLUMN  =  "ISPKCOLUMN";
		public static final int ISPKCOLUMN_IDX  =  9;

		/**
		*<p> indicates whether this column is searchable  </p>
		*/
		public static final java.lang.String SEARCHABLE  =  "SEARCHABLE";
		public static final int SEARCHABLE_IDX  =  10;

		/**
		*<p> indicates whether this column is sortable in the  data grid header</p>
		*/
		public static final java.lang.String SORTABLE  =  "SORTABLE";
		public static final int SORTABLE_IDX  =  11;

		/**
		*<p> width of the column in the data grid </p>
		*/
		public static final java.lang.String WIDTH  =  "WIDTH";
		/**
		 * This WIDTH belongs to FlexiColumn only. FlexiViews and FlexiPersonalization have their
		 * own WIDTH columns at different indices.
		 */
		public static final int WIDTH_IDX  =  12;

		/**
		*<p> indicates whether this field is a date column</p>
		*/
		public static final java.lang.String ISDATECOLUMN  =  "ISDATECOLUMN";
		public static final int ISDATECOLUMN_IDX  =  13;

		/**
		*<p> indicates whether this field is a time column</p>
		*/
		public static final java.lang.String ISTIMECOLUMN  =  "ISTIMECOLUMN";
		public static final int ISTIMECOLUMN_IDX  =  14;

		/**
		*<p> indicates whether this column is editable  </p>
		*/
		public static final java.lang.String ISEDITABLE  =  "ISEDITABLE";
		public static final int ISEDITABLE_IDX  =  15;

		public static final java.lang.String ISVISIBLE  =  "ISVISIBLE";
		public static final int ISVISIBLE_IDX  =  16;

		public static final java.lang.String ORDERID  =  "ORDERID";
		public static final int ORDERID_IDX  =  17;

		public static final java.lang.String ISDEFAULTINSELECT  =  "ISDEFAULTINSELECT";
		public static final int ISDEFAULTINSELECT_IDX  =  18;

		/**
		*<p> One to one relation ship key from HelpDesk.Helpdesk</p>
		*/
		public static final java.lang.String HELPDESKID  =  "HELPDESKID";
		public static final int HELPDESKID_IDX  =  19;

}
