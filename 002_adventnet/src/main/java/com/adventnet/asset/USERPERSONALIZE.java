/*
 * Holds the UserPersonalize table name and five column names with their 1-based positions, from
 * PERSONALIZEID at 1 to HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class USERPERSONALIZE 
{
	private USERPERSONALIZE(){}
	public static final java.lang.String TABLE="UserPersonalize";
	public static final java.lang.String PERSONALIZEID="PERSONALIZEID";
	public static final int PERSONALIZEID_IDX=1;
	/**
	 * The names are close: PERSONALIZEKEY is at 2, and PERSONALIZEDDATA, with its extra D, is at
	 * 3.
	 */
	public static final java.lang.String PERSONALIZEKEY="PERSONALIZEKEY";
	public static final int PERSONALIZEKEY_IDX=2;
	public static final java.lang.String PERSONALIZEDDATA="PERSONALIZEDDATA";
	public static final int PERSONALIZEDDATA_IDX=3;
	public static final java.lang.String CREATEDBY="CREATEDBY";
	public static final int CREATEDBY_IDX=4;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=5;
}
