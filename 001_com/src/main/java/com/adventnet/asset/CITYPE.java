/*
 * Holds the CIType table name and twelve column names with positions 1 to 12; its first column is
 * TYPEID, while CI and CITypeAttribute name a column CITYPEID instead.
 */
package com.adventnet.asset;

public final class CITYPE
{
     private  CITYPE()
	{
	}
	public static final String TABLE="CIType";
	public static final String TYPEID="TYPEID";
	public static final int TYPEID_IDX = 1 ;
	public static final String TYPENAME="TYPENAME";
	public static final int TYPENAME_IDX = 2 ;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX = 3 ;
	public static final String MAPTO="MAPTO";
	public static final int MAPTO_IDX = 4 ;
	public static final String OTHERMAPTO="OTHERMAPTO";
	public static final int OTHERMAPTO_IDX = 5 ;
	/**
	 * TABLENAME and VIEWNAME are only column names here; the constants hold no table or view
	 * values themselves.
	 */
	public static final String TABLENAME="TABLENAME";
	public static final int TABLENAME_IDX = 6 ;
	public static final String VIEWNAME="VIEWNAME";
	public static final int VIEWNAME_IDX = 7 ;
	public static final String ISDEFAULT="ISDEFAULT";
	public static final int ISDEFAULT_IDX = 8 ;
	public static final String IMAGEPATH="IMAGEPATH";
	public static final int IMAGEPATH_IDX = 9 ;
	public static final String ICON="ICON";
	public static final int ICON_IDX = 10 ;
	/**
	 * VIEWNAME_NO is a separate column from VIEWNAME, at position 11 against 7.
	 */
	public static final String VIEWNAME_NO="VIEWNAME_NO";
	public static final int VIEWNAME_NO_IDX = 11 ;
	public static final String ISVISIBLE="ISVISIBLE";
	public static final int ISVISIBLE_IDX = 12 ;
}
