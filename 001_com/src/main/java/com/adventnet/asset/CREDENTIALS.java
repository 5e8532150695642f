/*
 * Holds the Credentials table name and six column names with positions 1 to 6; like the other
 * classes here it has only static constants and a private constructor.
 */
package com.adventnet.asset;

public final class CREDENTIALS
{
     private  CREDENTIALS()
	{
	}
	public static final String TABLE="Credentials";
	public static final String CREDENTIALID="CREDENTIALID";
	public static final int CREDENTIALID_IDX = 1 ;
	public static final String NAME="NAME";
	public static final int NAME_IDX = 2 ;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX = 3 ;
	public static final String PROTOCOLID="PROTOCOLID";
	public static final int PROTOCOLID_IDX = 4 ;
	public static final String USERNAME="USERNAME";
	public static final int USERNAME_IDX = 5 ;
	/**
	 * PASSWORDID is just the column's name string at position 6; the class itself holds no
	 * credential values.
	 */
	public static final String PASSWORDID="PASSWORDID";
	public static final int PASSWORDID_IDX = 6 ;
}
