/*
 * Names the "GlobalConfig_NoCache" table and its five columns, each with an int index from 1 to 5.
 * CATEGORY, PARAMETER, PARAMVALUE and DESCRIPTION match GlobalConfig in both name and index (2 to
 * 5). GlobalConfig also adds HELPDESKID at index 6, which this table lacks.
 */
package com.adventnet.asset;

public final class GLOBALCONFIG_NOCACHE
{

private GLOBALCONFIG_NOCACHE(){}


		public static final java.lang.String TABLE  =  "GlobalConfig_NoCache";

		public static final java.lang.String GLOBALCONFIGNOCACHEID  =  "GLOBALCONFIGNOCACHEID";
		public static final int GLOBALCONFIGNOCACHEID_IDX  =  1;

		public static final java.lang.String CATEGORY  =  "CATEGORY";
		public static final int CATEGORY_IDX  =  2;

		public static final java.lang.String PARAMETER  =  "PARAMETER";
		public static final int PARAMETER_IDX  =  3;

		public static final java.lang.String PARAMVALUE  =  "PARAMVALUE";
		public static final int PARAMVALUE_IDX  =  4;

		public static final java.lang.String DESCRIPTION  =  "DESCRIPTION";
		public static final int DESCRIPTION_IDX  =  5;

}
