/*
 * Names the PRLevelInfo table and its two columns with _IDX numbers 1 and 2, mirroring POLEVELINFO
 * with REQUESTID.
 */
package com.adventnet.asset;

public final class PRLEVELINFO 
{
	private  PRLEVELINFO()
	{
	}

	public static final java.lang.String TABLE="PRLevelInfo";
	public static final java.lang.String LEVELINFOID="LEVELINFOID";
	public static final int LEVELINFOID_IDX=1;
	public static final java.lang.String REQUESTID="REQUESTID";
	public static final int REQUESTID_IDX=2;
}
