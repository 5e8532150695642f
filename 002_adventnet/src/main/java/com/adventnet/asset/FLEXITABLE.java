package com.adventnet.asset;

/**
 * Column constants for FlexiTable, indices 1 to 9 in declaration order.
 */
public final class FLEXITABLE
{

private FLEXITABLE(){}


		/**
		*<p> maintains the list of tables included in a view</p>
		*/
		public static final java.lang.String TABLE  =  "FlexiTable";

		public static final java.lang.String FLEXITABLEID  =  "FLEXITABLEID";
		public static final int FLEXITABLEID_IDX  =  1;

		public static final java.lang.String VIEWID  =  "VIEWID";
		public static final int VIEWID_IDX  =  2;

		/**
		*<p> Name of the table</p>
		*/
		public static final java.lang.String NAME  =  "NAME";
		public static final int NAME_IDX  =  3;

		public static final java.lang.String ALIAS  =  "ALIAS";
		public static final int ALIAS_IDX  =  4;

		/**
		*<p> Parent Table id if exists</p>
		*/
		public static final java.lang.String PARENTTABLEID  =  "PARENTTABLEID";
		public static final int PARENTTABLEID_IDX  =  5;

		/**
		 * PARENTTABLEID, ISMANDATORYINJOIN, JOIN_WITH and JOIN_TYPE sit together at 5 to 8.
		 * JOIN_WITH and JOIN_TYPE keep the underscore in their column strings.
		 */
		public static final java.lang.String ISMANDATORYINJOIN  =  "ISMANDATORYINJOIN";
		public static final int ISMANDATORYINJOIN_IDX  =  6;

		/**
		*<p> Column from the parent table which has to be used to join</p>
		*/
		public static final java.lang.String JOIN_WITH  =  "JOIN_WITH";
		public static final int JOIN_WITH_IDX  =  7;

		/**
		*<p> possible values are inner, outer or left</p>
		*/
		public static final java.lang.String JOIN_TYPE  =  "JOIN_TYPE";
		public static final int JOIN_TYPE_IDX  =  8;

		/**
		*<p> One to one relation ship key from HelpDesk.Helpdesk</p>
		*/
		public static final java.lang.String HELPDESKID  =  "HELPDESKID";
		public static final int HELPDESKID_IDX  =  9;

}
