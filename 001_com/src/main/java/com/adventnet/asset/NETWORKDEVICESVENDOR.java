package com.adventnet.asset;

/**
* This class represents networkdevicesvendor table
* It holds different type Vendor for devices
*/

public final class NETWORKDEVICESVENDOR
{
    /**
     * Constructor for Utility Class 
     */
    private NETWORKDEVICESVENDOR()
    {
        
    }

	/**
	 * Table name for the columns below. VENDORID has the same name as the VENDORID column of
	 * OIDType.
	 */
	public static final String TABLE = "NetworkDevicesVendor";
	
	/**
     * Unique identifier for Vendor
     */
    public static final String VENDORID = "VENDORID"; 
	public static final int VENDORID_IDX = 1;

	/**
     * Name of Vendor
     */
	public static final String VENDOR = "VENDOR"; 
	public static final int VENDOR_IDX = 2; 
}
