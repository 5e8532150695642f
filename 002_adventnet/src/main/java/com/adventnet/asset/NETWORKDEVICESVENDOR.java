/*
 * Names the NetworkDevicesVendor table and its three columns, each with a 1-based index: VENDORID
 * at 1, VENDOR at 2 and HELPDESKID at 3.
 */
package com.adventnet.asset;

public final class NETWORKDEVICESVENDOR 
{
	private NETWORKDEVICESVENDOR() 
	{
	}
	public static final String TABLE = "NetworkDevicesVendor";
	public static final String VENDORID = "VENDORID";
	public static final int VENDORID_IDX = 1;
	
	public static final String VENDOR = "VENDOR";
	public static final int VENDOR_IDX = 2;
	
	public static final String HELPDESKID = "HELPDESKID";
	public static final int HELPDESKID_IDX = 3;
	
}
