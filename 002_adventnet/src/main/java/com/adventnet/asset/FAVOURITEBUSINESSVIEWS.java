/*
 * Names the "FavouriteBusinessViews" table and its four columns, each paired with an int index
 * from 1 to 4 in declared order.
 */
package com.adventnet.asset;

public final class FAVOURITEBUSINESSVIEWS
{

private FAVOURITEBUSINESSVIEWS(){}


		/**
		*<p> Stores the favourite business views</p>
		*/
		public static final java.lang.String TABLE  =  "FavouriteBusinessViews";

		public static final java.lang.String ID  =  "ID";
		public static final int ID_IDX  =  1;

		public static final java.lang.String USERID  =  "USERID";
		public static final int USERID_IDX  =  2;

		public static final java.lang.String VIEWID  =  "VIEWID";
		public static final int VIEWID_IDX  =  3;

		/**
		 * POSITION is the last column, at index 4. Any column added after it would take index 5 to
		 * keep the numbering consecutive.
		 */
		public static final java.lang.String POSITION  =  "POSITION";
		public static final int POSITION_IDX  =  4;

}
