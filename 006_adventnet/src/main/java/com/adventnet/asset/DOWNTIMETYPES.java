package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class DOWNTIMETYPES
{
    
    //Default Constructor
    private DOWNTIMETYPES()
    {
    }
    
    /**
     * Column constants come in name and index pairs. The index is the position, 1 to 5, in this
     * list, with HELPDESKID last.
     */
    public static final String TABLE = "DowntimeTypes";
    public static final String DOWNTIMETYPEID = "DOWNTIMETYPEID";
    public static final int DOWNTIMETYPEID_IDX = 1;
    public static final String TYPENAME = "TYPENAME";
    public static final int TYPENAME_IDX = 2;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 3;
    public static final String ISDELETED = "ISDELETED";
    public static final int ISDELETED_IDX = 4;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 5;
}
