/*
 * Holds the UserAttachments table name and three column names with their 1-based positions:
 * ATTACHMENTID 1, USERID 2, HELPDESKID 3.
 */
package com.adventnet.asset;

public final class USERATTACHMENTS 
{
	private USERATTACHMENTS(){}
	public static final java.lang.String TABLE="UserAttachments";
	public static final java.lang.String ATTACHMENTID="ATTACHMENTID";
	public static final int ATTACHMENTID_IDX=1;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=2;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=3;
}
