/*
 * Names the PRPOAssociation table and its three columns with _IDX numbers 1 to 3, pairing the
 * REQUESTID and PURCHASEORDERID column names used across these classes.
 */
package com.adventnet.asset;

public final class PRPOASSOCIATION 
{
	private  PRPOASSOCIATION()
	{
	}

	public static final java.lang.String TABLE="PRPOAssociation";
	public static final java.lang.String UID="UID";
	public static final int UID_IDX=1;
	public static final java.lang.String REQUESTID="REQUESTID";
	public static final int REQUESTID_IDX=2;
	public static final java.lang.String PURCHASEORDERID="PURCHASEORDERID";
	public static final int PURCHASEORDERID_IDX=3;
}
