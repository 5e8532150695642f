/*
 * Names the NetworkCredentials table and its three columns, each with a 1-based index, from
 * NETWORKID at 1 through CREDENTIALID at 3.
 */
package com.adventnet.asset;

public final class NETWORKCREDENTIALS 
{
	private NETWORKCREDENTIALS() 
	{
	}
	public static final String TABLE = "NetworkCredentials";
	public static final String NETWORKID = "NETWORKID";
	public static final int NETWORKID_IDX = 1;
	
	public static final String DEVICETYPEID = "DEVICETYPEID";
	public static final int DEVICETYPEID_IDX = 2;
	
	public static final String CREDENTIALID = "CREDENTIALID";
	public static final int CREDENTIALID_IDX = 3;
	
}
