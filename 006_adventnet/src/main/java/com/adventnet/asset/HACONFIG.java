package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class HACONFIG
{
    
    //Default Constructor
    private HACONFIG()
    {
    }
    
    /**
     * Four columns indexed 1 to 4, with no HELPDESKID. PARAMVALUE is at 3, the same index it has
     * in DCPARAMETERS.
     */
    public static final String TABLE = "HAConfig";
    public static final String HA_CONFIG_ID = "HA_CONFIG_ID";
    public static final int HA_CONFIG_ID_IDX = 1;
    public static final String CATEGORY = "CATEGORY";
    public static final int CATEGORY_IDX = 2;
    public static final String PARAMVALUE = "PARAMVALUE";
    public static final int PARAMVALUE_IDX = 3;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 4;
}
