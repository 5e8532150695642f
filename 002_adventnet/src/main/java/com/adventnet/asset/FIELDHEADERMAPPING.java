/*
 * Names the "FieldHeaderMapping" table and its four columns as string constants. Each is paired
 * with an int index running from 1 to 4 in declared order, so HEADER sits last at index 4.
 */
package com.adventnet.asset;

public final class FIELDHEADERMAPPING
{

private FIELDHEADERMAPPING(){}


		/**
		*<p> maps the header for fields in export file</p>
		*/
		public static final java.lang.String TABLE  =  "FieldHeaderMapping";

		public static final java.lang.String ID  =  "ID";
		public static final int ID_IDX  =  1;

		public static final java.lang.String USERID  =  "USERID";
		public static final int USERID_IDX  =  2;

		public static final java.lang.String FIELDID  =  "FIELDID";
		public static final int FIELDID_IDX  =  3;

		public static final java.lang.String HEADER  =  "HEADER";
		public static final int HEADER_IDX  =  4;

}
