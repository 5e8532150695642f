package com.adventnet.asset;

/**
* This class represents PRSettings table
* It holds the actual PRID on which a PR starts.
*/

public final class PRSETTINGS
{
    /**
    * Constructor for Utility Class
    */

    private PRSETTINGS()
    {

    }
	
	/**
	 * Table name for the columns below. Positions count from 1.
	 */
	public static final String TABLE = "PRSettings";
	
	/**
	 * SETTINGID has no description. It is the first position.
	 */
	public static final String SETTINGID = "SETTINGID";
	public static final int SETTINGID_IDX = 1;

	/**
	 * Specifies the actual PRID on which a PR starts.
	 */
	public static final String PRID_START_FROM = "PRID_START_FROM";
	public static final int PRID_START_FROM_IDX = 2;
	
}
