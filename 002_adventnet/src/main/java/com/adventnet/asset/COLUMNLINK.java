/*
 * ColumnLink table name and four column names, LINKID, LINK, CLASS and HELPDESKID, at indexes 1 to
 * 4.
 */
package com.adventnet.asset;

public final  class COLUMNLINK
{
	/**
	 * Private; the class holds only static fields.
	 */
	private COLUMNLINK()
	{
	}

	/**
	Name of the table : ColumnLink
	Fields :
		LINKID
		LINK
		CLASS
		HELPDESKID
	**/

	public static final String TABLE="ColumnLink";
	public static final String LINKID="LINKID";
	public static final int LINKID_IDX=1;
	public static final String LINK="LINK";
	public static final int LINK_IDX=2;
	public static final String CLASS="CLASS";
	public static final int CLASS_IDX=3;
	public static final String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=4;
}
