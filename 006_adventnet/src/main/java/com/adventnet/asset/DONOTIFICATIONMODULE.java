package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class DONOTIFICATIONMODULE
{
    
    //Default Constructor
    private DONOTIFICATIONMODULE()
    {
    }
    
    /**
     * Each column string repeats its constant name, and the _IDX values count from 1 to 4 without
     * gaps.
     */
    public static final String TABLE = "DONotificationModule";
    public static final String MODULEID = "MODULEID";
    public static final int MODULEID_IDX = 1;
    public static final String NAME = "NAME";
    public static final int NAME_IDX = 2;
    public static final String ISENABLED = "ISENABLED";
    public static final int ISENABLED_IDX = 3;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 4;
}
