/*
 * Names the POLevelInfo table and its two columns, with _IDX numbers 1 and 2; instances cannot be
 * made.
 */
package com.adventnet.asset;

public final class POLEVELINFO 
{
	private  POLEVELINFO()
	{
	}

	public static final java.lang.String TABLE="POLevelInfo";
	public static final java.lang.String LEVELINFOID="LEVELINFOID";
	public static final int LEVELINFOID_IDX=1;
	public static final java.lang.String PURCHASEORDERID="PURCHASEORDERID";
	public static final int PURCHASEORDERID_IDX=2;
}
