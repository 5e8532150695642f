/*
 * Holds the URLEncryptionDetails table name and its six column names, each with an _IDX constant
 * for its 1-based position.
 */
package com.adventnet.asset;

public final class URLENCRYPTIONDETAILS 
{
	private URLENCRYPTIONDETAILS(){}
	public static final java.lang.String TABLE="URLEncryptionDetails";
	public static final java.lang.String URLID="URLID";
	public static final int URLID_IDX=1;
	public static final java.lang.String ENCRYPTEDURL="ENCRYPTEDURL";
	public static final int ENCRYPTEDURL_IDX=2;
	public static final java.lang.String ENCRYPTEDKEY="ENCRYPTEDKEY";
	public static final int ENCRYPTEDKEY_IDX=3;
	public static final java.lang.String CREATEDTIME="CREATEDTIME";
	public static final int CREATEDTIME_IDX=4;
	public static final java.lang.String CREATEDBY="CREATEDBY";
	public static final int CREATEDBY_IDX=5;
	/**
	 * VALIDITY is last, at 6, and the positions run from 1 to 6 with no gaps, following
	 * declaration order.
	 */
	public static final java.lang.String VALIDITY="VALIDITY";
	public static final int VALIDITY_IDX=6;
}
