/*
 * Names the CITypeAttribute table and its three columns, CITYPEID, ATTRIBUTEID and
 * ATTRIBUTE_INDEX, at positions 1 to 3; the ATTRIBUTE_INDEX column's own position constant is
 * ATTRIBUTE_INDEX_IDX, equal to 3.
 */
package com.adventnet.asset;

public final class CITYPEATTRIBUTE
{
     private  CITYPEATTRIBUTE()
	{
	}
	public static final String TABLE="CITypeAttribute";
	public static final String CITYPEID="CITYPEID";
	public static final int CITYPEID_IDX = 1 ;
	public static final String ATTRIBUTEID="ATTRIBUTEID";
	public static final int ATTRIBUTEID_IDX = 2 ;
	public static final String ATTRIBUTE_INDEX="ATTRIBUTE_INDEX";
	public static final int ATTRIBUTE_INDEX_IDX = 3 ;
}
