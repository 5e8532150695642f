/*
 * Names the PRAttachment table and its three columns, UID, ATTACHMENTID and REQUESTID, with _IDX
 * numbers 1 to 3; no instance can be made.
 */
package com.adventnet.asset;

public final class PRATTACHMENT 
{
	private  PRATTACHMENT()
	{
	}

	public static final java.lang.String TABLE="PRAttachment";
	public static final java.lang.String UID="UID";
	public static final int UID_IDX=1;
	public static final java.lang.String ATTACHMENTID="ATTACHMENTID";
	public static final int ATTACHMENTID_IDX=2;
	public static final java.lang.String REQUESTID="REQUESTID";
	public static final int REQUESTID_IDX=3;
}
