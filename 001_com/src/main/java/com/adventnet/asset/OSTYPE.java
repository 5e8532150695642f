package com.adventnet.asset;

/**
* This class represents ostype table
* It holds different OS type for devices like Routers
*/

public final class OSTYPE
{
    /**
     * Constructor for Utility Class 
     */
    private OSTYPE()
    {
        
   	}

	/**
	 * Table name for the column constants below. Positions count from 1.
	 */
	public static final String TABLE = "OSType";
	
	/**
     * Unique identifier for OS type
     */
    public static final String OSTYPEID = "OSTYPEID"; 
	public static final int OSTYPEID_IDX = 1;

	/**
     * Type of OS
     * eg : IOS
     */
	public static final String OSTYPE = "OSTYPE"; 
	public static final int OSTYPE_IDX = 2; 

	/**
     * pattern to identify the OS type of a device object
     * eg : IOS
     */
	public static final String PATTERN = "PATTERN"; 
	public static final int PATTERN_IDX = 3; 

	/**
	 * USAGE_ORDER has no description. It sits at position 4, between PATTERN and ICON.
	 */
	public static final String USAGE_ORDER = "USAGE_ORDER"; 
	public static final int USAGE_ORDER_IDX = 4;

	/**
     * Display File Name of icon for OS type
     * eg : Linux.gif
     */
	public static final String ICON = "ICON"; 
	/**
	 * Inserting a column before ICON shifts ICON_IDX up by one.
	 */
	public static final int ICON_IDX = 5; 
}
