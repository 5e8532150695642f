package com.adventnet.asset;

/**
* This class represents ModuleDelimiter table
* It holds different separator of each modules
*/

public final class MODULEDELIMITER
{
    /**
     * Constructor for Utility Class 
     */
    private MODULEDELIMITER()
    {
        
    }

	/**
	 * Table name for the columns below. Positions count from 1 in declaration order.
	 */
	public static final String TABLE = "ModuleDelimiter";
	
	/**
     * Unique identifier for ModuleDelimiter table
     */
    public static final String DELIMITERID = "DELIMITERID"; 
	public static final int DELIMITERID_IDX = 1;

	/**
     * Name of the module
     */
	public static final String MODULE = "MODULE";
	/**
	 * Each row pairs one MODULE name with its DELIMITER.
	 */
	public static final int MODULE_IDX = 2;

	/**
     * Delimiter value for the module
     */
	public static final String DELIMITER = "DELIMITER"; 
	public static final int DELIMITER_IDX = 3; 
}
