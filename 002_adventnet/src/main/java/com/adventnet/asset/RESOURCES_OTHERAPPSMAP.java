/*
 * Defines the Resources_OtherAppsMap table name and its four column names with their 1-based _IDX
 * positions. Each row links a RESOURCEID to an OTHERAPPID under its own MAPPINGID, and also
 * records a SCANTYPE.
 */
package com.adventnet.asset;

public final class RESOURCES_OTHERAPPSMAP
{
    private RESOURCES_OTHERAPPSMAP(){}
    public static final String TABLE = "Resources_OtherAppsMap";
    public static final String MAPPINGID = "MAPPINGID";
    public static final int MAPPINGID_IDX = 1;
    /**
    <p>Foreign key for Resources table</p>
    **/
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 2;
    /**
    <p>Foreign key for OtherAppsDCDetails_Data table</p>
    **/
    public static final String OTHERAPPID = "OTHERAPPID";
    public static final int OTHERAPPID_IDX = 3;
    /**
     * SCANTYPE is the fourth and last column.
     */
    public static final String SCANTYPE = "SCANTYPE";
    public static final int SCANTYPE_IDX = 4;
 
}
