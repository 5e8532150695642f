/*
 * Names the UpgradeLicenses table and its five columns, and pairs each column constant with an
 * _IDX giving its 1-based position, so ULID is 1 and UPGRADEDTO is 5.
 */
package com.adventnet.asset;

public final class UPGRADELICENSES 
{
	/**
	 * Private, so no instance can be made.
	 */
	private UPGRADELICENSES(){}
	public static final java.lang.String TABLE="UpgradeLicenses";
	public static final java.lang.String ULID="ULID";
	public static final int ULID_IDX=1;
	public static final java.lang.String BASELICENSEID="BASELICENSEID";
	public static final int BASELICENSEID_IDX=2;
	public static final java.lang.String UPGRADEDLICENSEID="UPGRADEDLICENSEID";
	public static final int UPGRADEDLICENSEID_IDX=3;
	public static final java.lang.String UPGRADEDFROM="UPGRADEDFROM";
	public static final int UPGRADEDFROM_IDX=4;
	public static final java.lang.String UPGRADEDTO="UPGRADEDTO";
	public static final int UPGRADEDTO_IDX=5;
}
