package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class DCPARAMETERS
{
    
    //Default Constructor
    private DCPARAMETERS()
    {
    }
    
    /**
     * Column strings match their constant names, and the _IDX values number the columns 1 to 5 in
     * the order declared here.
     */
    public static final String TABLE = "DCParameters";
    public static final String PARAMID = "PARAMID";
    public static final int PARAMID_IDX = 1;
    public static final String PARAMNAME = "PARAMNAME";
    public static final int PARAMNAME_IDX = 2;
    public static final String PARAMVALUE = "PARAMVALUE";
    public static final int PARAMVALUE_IDX = 3;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 4;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 5;
}
