/*
 * Lists the AssetNotification table name and five column names, each paired with a 1-based
 * position constant in declaration order.
 */
package com.adventnet.asset;

public final class ASSETNOTIFICATION
{
     private  ASSETNOTIFICATION()
	{
	}
	public static final String TABLE="AssetNotification";
	public static final String ASSETNOTIFICATIONID="ASSETNOTIFICATIONID";
	public static final int ASSETNOTIFICATIONID_IDX = 1 ;
	public static final String ASSETNOTIFICATIONNAME="ASSETNOTIFICATIONNAME";
	public static final int ASSETNOTIFICATIONNAME_IDX = 2 ;
	public static final String ISENABLED="ISENABLED";
	public static final int ISENABLED_IDX = 3 ;
	/**
	 * Index values are literals, not derived from declaration order, so moving a line leaves its
	 * position unchanged.
	 */
	public static final String ESCALATETOID="ESCALATETOID";
	public static final int ESCALATETOID_IDX = 4 ;
	public static final String ESCALATEBEFORE="ESCALATEBEFORE";
	public static final int ESCALATEBEFORE_IDX = 5 ;
}
