/*
 * Holds the UserCriteriaFields table name and four column names with their 1-based positions. Two
 * of these columns are themselves called TABLENAME and COLUMNNAME, at positions 3 and 4.
 */
package com.adventnet.asset;

public final class USERCRITERIAFIELDS 
{
	private USERCRITERIAFIELDS(){}
	public static final java.lang.String TABLE="UserCriteriaFields";
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=1;
	public static final java.lang.String NAME="NAME";
	public static final int NAME_IDX=2;
	public static final java.lang.String TABLENAME="TABLENAME";
	public static final int TABLENAME_IDX=3;
	public static final java.lang.String COLUMNNAME="COLUMNNAME";
	public static final int COLUMNNAME_IDX=4;
}
