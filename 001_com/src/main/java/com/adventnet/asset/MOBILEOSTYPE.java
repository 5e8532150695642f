package com.adventnet.asset;

/**
* This class represents MobileOSType table
* It holds different OS types for Mobile devices
*/

public final class MOBILEOSTYPE
{
    /**
     * Constructor for Utility Class 
     */
    private MOBILEOSTYPE()
    {
        
    }

	/**
	 * Table name for the columns below. OSTYPEID shares its name with the key of the separate
	 * OSType table.
	 */
	public static final String TABLE = "MobileOSType";
	
	/**
     * Unique identifier for Mobile OS Type
     */
    public static final String OSTYPEID = "OSTYPEID"; 
	public static final int OSTYPEID_IDX = 1;

	/**
     * Mobile OS Type
     */
	public static final String OS = "OS"; 
	public static final int OS_IDX = 2; 
}
