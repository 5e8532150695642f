package com.adventnet.asset;

/**
* This class represents MobileDeviceType table
* It holds different Mobile Device types
*/

public final class MOBILEDEVICETYPE
{
    /**
     * Constructor for Utility Class 
     */
    private MOBILEDEVICETYPE()
    {
        
    }

	/**
	 * Table name the column constants below belong to. Each _IDX value is the column's position
	 * counted from 1.
	 */
	public static final String TABLE = "MobileDeviceType";
	
	/**
     * Unique identifier for Mobile device type
     */
    public static final String MOBILEDEVICEID = "MOBILEDEVICEID"; 
	/**
	 * Renumber the later _IDX values if a column is inserted before MATCHSTRING.
	 */
	public static final int MOBILEDEVICEID_IDX = 1;

	/**
     * Mobile device type
     */
	public static final String MOBILEDEVICE = "MOBILEDEVICE"; 
	public static final int MOBILEDEVICE_IDX = 2;

	/**
     * Match string for the Mobile device
     */
	public static final String MATCHSTRING = "MATCHSTRING"; 
	public static final int MATCHSTRING_IDX = 3; 
}
