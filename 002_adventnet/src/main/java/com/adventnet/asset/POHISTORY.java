/*
 * Holds the POHistory table name and six column names as string constants, each paired with an
 * _IDX number running 1 to 6 in declaration order; it has no state or methods.
 */
package com.adventnet.asset;

public final class POHISTORY 
{
	/**
	 * Private, so no instance can be created.
	 */
	private  POHISTORY()
	{
	}

	public static final java.lang.String TABLE="POHistory";
	public static final java.lang.String HISTORYID="HISTORYID";
	public static final int HISTORYID_IDX=1;
	public static final java.lang.String PURCHASEORDERID="PURCHASEORDERID";
	public static final int PURCHASEORDERID_IDX=2;
	public static final java.lang.String OPERATIONOWNERID="OPERATIONOWNERID";
	public static final int OPERATIONOWNERID_IDX=3;
	public static final java.lang.String OPERATIONTIME="OPERATIONTIME";
	public static final int OPERATIONTIME_IDX=4;
	public static final java.lang.String NOTIFICATIONID="NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX=5;
	public static final java.lang.String COMMENTS="COMMENTS";
	public static final int COMMENTS_IDX=6;
}
