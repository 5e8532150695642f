/*
 * Defines the ResourceLocation table name and its seven column names with their 1-based _IDX
 * positions: RESOURCEID first, then the region, site, building, floor and room IDs at 2 to 6.
 */
package com.adventnet.asset;

public final class RESOURCELOCATION
{
    private RESOURCELOCATION(){}
    public static final String TABLE = "ResourceLocation";
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    public static final String REGIONID = "REGIONID";
    public static final int REGIONID_IDX = 2;
    public static final String SITEID = "SITEID";
    public static final int SITEID_IDX = 3;
    public static final String BUILDINGID = "BUILDINGID";
    public static final int BUILDINGID_IDX = 4;
    public static final String FLOORID = "FLOORID";
    public static final int FLOORID_IDX = 5;
    public static final String ROOMID = "ROOMID";
    public static final int ROOMID_IDX = 6;
    /**
     * LOCATION comes after the five ID columns, at position 7.
     */
    public static final String LOCATION = "LOCATION";
    public static final int LOCATION_IDX = 7;
 
}
