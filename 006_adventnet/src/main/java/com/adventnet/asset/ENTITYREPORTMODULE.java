package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class ENTITYREPORTMODULE
{
    
    //Default Constructor
    private ENTITYREPORTMODULE()
    {
    }
    
    /**
     * Same layout as ENTITYFIELDMAPPING, with REPORT_ID at index 2 in place of FIELD_ID.
     */
    public static final String TABLE = "EntityReportModule";
    public static final String ENTITY_ID = "ENTITY_ID";
    public static final int ENTITY_ID_IDX = 1;
    public static final String REPORT_ID = "REPORT_ID";
    public static final int REPORT_ID_IDX = 2;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 3;
}
