/*
 * Names the ColumnLink table and its three columns; the one called CLASS is a plain string
 * constant, not a Java class reference.
 */
package com.adventnet.asset;

public final class COLUMNLINK
{
     private  COLUMNLINK()
	{
	}
	public static final String TABLE="ColumnLink";
	public static final String LINKID="LINKID";
	public static final int LINKID_IDX = 1 ;
	public static final String LINK="LINK";
	public static final int LINK_IDX = 2 ;
	public static final String CLASS="CLASS";
	public static final int CLASS_IDX = 3 ;
}
