/*
 * Names the "ExpressionTokens" table and its six columns as string constants. Each is paired with
 * an int index running from 1 to 6 in declared order, so every column has both a name and a
 * position.
 */
package com.adventnet.asset;

public final class EXPRESSIONTOKENS
{

/**
 * The private constructor leaves the class with no instances, because all of its members are
 * static constants.
 */
private EXPRESSIONTOKENS(){}


		public static final java.lang.String TABLE  =  "ExpressionTokens";

		public static final java.lang.String EXPRESSIONTOKENID  =  "EXPRESSIONTOKENID";
		public static final int EXPRESSIONTOKENID_IDX  =  1;

		public static final java.lang.String PARSERCONFID  =  "PARSERCONFID";
		public static final int PARSERCONFID_IDX  =  2;

		public static final java.lang.String TOKEN  =  "TOKEN";
		public static final int TOKEN_IDX  =  3;

		public static final java.lang.String TABLENAME  =  "TABLENAME";
		public static final int TABLENAME_IDX  =  4;

		public static final java.lang.String COLUMNNAME  =  "COLUMNNAME";
		public static final int COLUMNNAME_IDX  =  5;

		/**
		*<p> One to one relation ship key from HelpDesk.Helpdesk</p>
		*/
		public static final java.lang.String HELPDESKID  =  "HELPDESKID";
		public static final int HELPDESKID_IDX  =  6;

}
