/*
 * Names the POStatus table and its four columns as string constants with _IDX numbers 1 to 4;
 * STATUSID matches the column constant of the same name in POSTATUSNOTIFICATION.
 */
package com.adventnet.asset;

public final class POSTATUS 
{
	private  POSTATUS()
	{
	}

	public static final java.lang.String TABLE="POStatus";
	public static final java.lang.String STATUSID="STATUSID";
	public static final int STATUSID_IDX=1;
	public static final java.lang.String STATUSNAME="STATUSNAME";
	public static final int STATUSNAME_IDX=2;
	public static final java.lang.String ISPENDING="ISPENDING";
	public static final int ISPENDING_IDX=3;
	public static final java.lang.String STATUSDESCRIPTION="STATUSDESCRIPTION";
	public static final int STATUSDESCRIPTION_IDX=4;
}
