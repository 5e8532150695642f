/*
 * Holds the UserDeletionProperties table name and seven column names, each with an _IDX constant
 * for its 1-based position, running from ID at 1 to ANONYMIZED_TIME at 7.
 */
package com.adventnet.asset;

public final class USERDELETIONPROPERTIES 
{
	private USERDELETIONPROPERTIES(){}
	public static final java.lang.String TABLE="UserDeletionProperties";
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=1;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=2;
	/**
	 * Constants whose names contain underscores, such as IS_RIGHTTOFORGET, keep the same spelling
	 * in their string value and in their _IDX twin.
	 */
	public static final java.lang.String IS_RIGHTTOFORGET="IS_RIGHTTOFORGET";
	public static final int IS_RIGHTTOFORGET_IDX=3;
	public static final java.lang.String ANONYMIZE_EMAIL_REFERENCES="ANONYMIZE_EMAIL_REFERENCES";
	public static final int ANONYMIZE_EMAIL_REFERENCES_IDX=4;
	public static final java.lang.String DELETE_STATUS="DELETE_STATUS";
	public static final int DELETE_STATUS_IDX=5;
	public static final java.lang.String ANONYMIZED_BY="ANONYMIZED_BY";
	public static final int ANONYMIZED_BY_IDX=6;
	public static final java.lang.String ANONYMIZED_TIME="ANONYMIZED_TIME";
	public static final int ANONYMIZED_TIME_IDX=7;
}
