package com.adventnet.asset;

/**
 * Column constants for FlexiFilterColumns, indices 1 to 6 in declaration order.
 */
public final class FLEXIFILTERCOLUMNS
{

private FLEXIFILTERCOLUMNS(){}


		/**
		*<p> Defines the columns to be included in the advanced filter for each view</p>
		*/
		public static final java.lang.String TABLE  =  "FlexiFilterColumns";

		public static final java.lang.String FILTERID  =  "FILTERID";
		public static final int FILTERID_IDX  =  1;

		public static final java.lang.String CUSTOMVIEWID  =  "CUSTOMVIEWID";
		public static final int CUSTOMVIEWID_IDX  =  2;

		/**
		 * COLUMN_ID and CRITERIA_ID keep the underscore in their column strings, unlike
		 * FLEXICOLUMNID in FlexiColumn. The string must match exactly.
		 */
		public static final java.lang.String COLUMN_ID  =  "COLUMN_ID";
		public static final int COLUMN_ID_IDX  =  3;

		public static final java.lang.String CRITERIA_ID  =  "CRITERIA_ID";
		public static final int CRITERIA_ID_IDX  =  4;

		/**
		*<p> indicates whether the filter should match any or all of the search criterions</p>
		*/
		public static final java.lang.String MATCH_TYPE  =  "MATCH_TYPE";
		public static final int MATCH_TYPE_IDX  =  5;

		public static final java.lang.String VALUE  =  "VALUE";
		public static final int VALUE_IDX  =  6;

}
