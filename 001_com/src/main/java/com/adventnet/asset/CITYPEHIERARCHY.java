/*
 * Names the CITypeHierarchy table and its three columns, TYPEID, PARENTTYPEID and CHILDLEVEL, as
 * strings with 1-based position constants.
 */
package com.adventnet.asset;

public final class CITYPEHIERARCHY
{
     private  CITYPEHIERARCHY()
	{
	}
	public static final String TABLE="CITypeHierarchy";
	public static final String TYPEID="TYPEID";
	public static final int TYPEID_IDX = 1 ;
	public static final String PARENTTYPEID="PARENTTYPEID";
	public static final int PARENTTYPEID_IDX = 2 ;
	public static final String CHILDLEVEL="CHILDLEVEL";
	public static final int CHILDLEVEL_IDX = 3 ;
}
