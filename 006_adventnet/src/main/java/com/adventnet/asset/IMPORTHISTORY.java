/*
 * Gives the "ImportHistory" table name and eight column names as string constants. Each column has
 * a matching 1-based _IDX int in declaration order.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class IMPORTHISTORY
{
    
    //Default Constructor
    private IMPORTHISTORY()
    {
    }
    
    public static final String TABLE = "ImportHistory";
    /**
     * IMPORTID is position 1 here but position 2 in IMPORTIDMAPPINGS, where the same column name
     * appears.
     */
    public static final String IMPORTID = "IMPORTID";
    public static final int IMPORTID_IDX = 1;
    public static final String ENTITY = "ENTITY";
    public static final int ENTITY_IDX = 2;
    public static final String IMPORTEDBY = "IMPORTEDBY";
    public static final int IMPORTEDBY_IDX = 3;
    public static final String FILENAME = "FILENAME";
    public static final int FILENAME_IDX = 4;
    public static final String IMPORTEDTIME = "IMPORTEDTIME";
    public static final int IMPORTEDTIME_IDX = 5;
    public static final String IMPORTSTATUS = "IMPORTSTATUS";
    public static final int IMPORTSTATUS_IDX = 6;
    public static final String OPERATION = "OPERATION";
    public static final int OPERATION_IDX = 7;
    /**
     * HELPDESKID closes the list at position 8.
     */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 8;
}
