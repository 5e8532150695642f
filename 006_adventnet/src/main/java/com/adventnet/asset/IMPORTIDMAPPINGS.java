package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class IMPORTIDMAPPINGS
{
    
    //Default Constructor
    private IMPORTIDMAPPINGS()
    {
    }
    
    /**
     * Six columns indexed 1 to 6. MAPPINGID is also a column of DEPTROLETOUSERMAPPING, and both
     * place it at index 1.
     */
    public static final String TABLE = "ImportIDMappings";
    public static final String MAPPINGID = "MAPPINGID";
    public static final int MAPPINGID_IDX = 1;
    public static final String IMPORTID = "IMPORTID";
    public static final int IMPORTID_IDX = 2;
    public static final String CREATEDID = "CREATEDID";
    public static final int CREATEDID_IDX = 3;
    public static final String MODULE = "MODULE";
    public static final int MODULE_IDX = 4;
    public static final String INPUTID = "INPUTID";
    public static final int INPUTID_IDX = 5;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 6;
}
