package com.adventnet.asset;

/**
* This class represents OperationalHoursDef table
* This table holds particular site operational hours details
*/

public final class OPERATIONALHOURSDEF
{
    /**
     * Constructor for Utility Class 
     */
    private OPERATIONALHOURSDEF()
    {
        
    }

	/**
	 * Table name for the columns below. Positions count from 1.
	 */
	public static final String TABLE = "OperationalHoursDef";
	
	/**
     * Unique identifier for OperationalHoursDef table
     */
    public static final String OPERATIONALHOURSDEFID = "OPERATIONALHOURSDEFID"; 
    public static final int OPERATIONALHOURSDEFID_IDX = 1; 
    
    /**
     * Site details for Operational hours
     */
    public static final String SITEID = "SITEID"; 
    /**
     * Each definition row carries a single SITEID.
     */
    public static final int SITEID_IDX = 2;
}
