/*
 * Holds the UpgradeHistory table name and five column names, each with an _IDX constant giving its
 * 1-based position, from UPGRADEID at 1 to UPDATED_ON at 5.
 */
package com.adventnet.asset;

public final class UPGRADEHISTORY 
{
	private UPGRADEHISTORY(){}
	public static final java.lang.String TABLE="UpgradeHistory";
	public static final java.lang.String UPGRADEID="UPGRADEID";
	public static final int UPGRADEID_IDX=1;
	public static final java.lang.String BUILD_FROM="BUILD_FROM";
	public static final int BUILD_FROM_IDX=2;
	public static final java.lang.String BUILD_TO="BUILD_TO";
	public static final int BUILD_TO_IDX=3;
	public static final java.lang.String PATCH_NAME="PATCH_NAME";
	public static final int PATCH_NAME_IDX=4;
	public static final java.lang.String UPDATED_ON="UPDATED_ON";
	public static final int UPDATED_ON_IDX=5;
}
