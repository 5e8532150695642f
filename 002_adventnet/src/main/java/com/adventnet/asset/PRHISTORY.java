/*
 * Names the PRHistory table and its six columns as string constants with _IDX numbers 1 to 6, laid
 * out like POHISTORY but with REQUESTID in the second place.
 */
package com.adventnet.asset;

public final class PRHISTORY 
{
	/**
	 * Private, so the class serves only through its constants.
	 */
	private  PRHISTORY()
	{
	}

	public static final java.lang.String TABLE="PRHistory";
	public static final java.lang.String HISTORYID="HISTORYID";
	public static final int HISTORYID_IDX=1;
	public static final java.lang.String REQUESTID="REQUESTID";
	public static final int REQUESTID_IDX=2;
	public static final java.lang.String OPERATIONOWNERID="OPERATIONOWNERID";
	public static final int OPERATIONOWNERID_IDX=3;
	public static final java.lang.String OPERATIONTIME="OPERATIONTIME";
	public static final int OPERATIONTIME_IDX=4;
	public static final java.lang.String NOTIFICATIONID="NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX=5;
	public static final java.lang.String COMMENTS="COMMENTS";
	public static final int COMMENTS_IDX=6;
}
