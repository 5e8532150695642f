/*
 * Names the "FloorDefinition" table and its six columns, each with an int index from 1 to 6 in
 * declared order. Each floor row carries a BUILDINGID alongside its own FLOORID, and ISDELETED is
 * the last column, at index 6.
 */
package com.adventnet.asset;

public final class FLOORDEFINITION
{

private FLOORDEFINITION(){}


		public static final java.lang.String TABLE  =  "FloorDefinition";

		public static final java.lang.String FLOORID  =  "FLOORID";
		public static final int FLOORID_IDX  =  1;

		public static final java.lang.String BUILDINGID  =  "BUILDINGID";
		public static final int BUILDINGID_IDX  =  2;

		public static final java.lang.String FLOORNAME  =  "FLOORNAME";
		public static final int FLOORNAME_IDX  =  3;

		public static final java.lang.String FLOORDESC  =  "FLOORDESC";
		public static final int FLOORDESC_IDX  =  4;

		public static final java.lang.String FLOORAREA  =  "FLOORAREA";
		public static final int FLOORAREA_IDX  =  5;

		public static final java.lang.String ISDELETED  =  "ISDELETED";
		public static final int ISDELETED_IDX  =  6;

}
