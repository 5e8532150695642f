/*
 * Names the AssetInfoHolder table and its four columns; each column constant's value is its own
 * identifier, and each _IDX gives its 1-based position.
 */
package com.adventnet.asset;

public final class ASSETINFOHOLDER
{
     private  ASSETINFOHOLDER()
	{
	}
	public static final String TABLE="AssetInfoHolder";
	public static final String ASSETINFOID="ASSETINFOID";
	public static final int ASSETINFOID_IDX = 1 ;
	public static final String TABLEINFO="TABLEINFO";
	public static final int TABLEINFO_IDX = 2 ;
	public static final String COLUMNINFO="COLUMNINFO";
	public static final int COLUMNINFO_IDX = 3 ;
	public static final String OID="OID";
	public static final int OID_IDX = 4 ;
}
