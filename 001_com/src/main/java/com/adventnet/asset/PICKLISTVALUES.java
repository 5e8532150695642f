package com.adventnet.asset;

/**
* This class represents picklistvalues table
* It holds different picklist value  for dynamic picklist
*/

public final class PICKLISTVALUES
{
    /**
     * Constructor for Utility Class 
     */
    private PICKLISTVALUES()
    {
        
   	}

	/**
	 * Table name for the columns below. Positions count from 1.
	 */
	public static final String TABLE = "PicklistValues";
	
	/**
     * Unique identifier for pick list
     */
    public static final String PICKLISTID = "PICKLISTID"; 
	public static final int PICKLISTID_IDX = 1;

	/**
     * attribute ID for pickvalue
     */
	public static final String ATTRIBUTEID = "ATTRIBUTEID"; 
	public static final int ATTRIBUTEID_IDX = 2; 

	/**
     * value for corresponding pick id
     */
	public static final String VALUE = "VALUE"; 
	/**
	 * One row holds one VALUE for one ATTRIBUTEID.
	 */
	public static final int VALUE_IDX = 3; 
}
