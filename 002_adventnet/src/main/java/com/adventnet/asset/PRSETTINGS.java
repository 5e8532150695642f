/*
 * Names the PRSettings table and its three columns, SETTINGID, PRID_START_FROM and HELPDESKID, as
 * string constants with _IDX numbers 1 to 3.
 */
package com.adventnet.asset;

public final class PRSETTINGS 
{
	private  PRSETTINGS()
	{
	}

	public static final java.lang.String TABLE="PRSettings";
	public static final java.lang.String SETTINGID="SETTINGID";
	public static final int SETTINGID_IDX=1;
	public static final java.lang.String PRID_START_FROM="PRID_START_FROM";
	public static final int PRID_START_FROM_IDX=2;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=3;
}
