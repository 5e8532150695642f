package com.adventnet.asset;

/**
 * Column constants for GlobalConfig, indices 1 to 6 in declaration order.
 */
public final class GLOBALCONFIG
{

private GLOBALCONFIG(){}


		/**
		*<p> table to store the global configuration details of the product</p>
		*/
		public static final java.lang.String TABLE  =  "GlobalConfig";

		public static final java.lang.String GLOBALCONFIGID  =  "GLOBALCONFIGID";
		public static final int GLOBALCONFIGID_IDX  =  1;

		public static final java.lang.String CATEGORY  =  "CATEGORY";
		public static final int CATEGORY_IDX  =  2;

		public static final java.lang.String PARAMETER  =  "PARAMETER";
		public static final int PARAMETER_IDX  =  3;

		public static final java.lang.String PARAMVALUE  =  "PARAMVALUE";
		public static final int PARAMVALUE_IDX  =  4;

		public static final java.lang.String DESCRIPTION  =  "DESCRIPTION";
		public static final int DESCRIPTION_IDX  =  5;

		/**
		*<p> One to one relation ship key from HelpDesk.Helpdesk</p>
		*/
		public static final java.lang.String HELPDESKID  =  "HELPDESKID";
		/**
		 * CATEGORY through DESCRIPTION share indices 2 to 5 with GlobalConfig_NoCache. Only this
		 * table adds HELPDESKID, at 6.
		 */
		public static final int HELPDESKID_IDX  =  6;

}
