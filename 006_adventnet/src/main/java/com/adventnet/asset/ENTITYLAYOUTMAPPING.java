package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class ENTITYLAYOUTMAPPING
{
    
    //Default Constructor
    private ENTITYLAYOUTMAPPING()
    {
    }
    
    /**
     * There is no HELPDESKID column here, unlike the sibling mapping tables. The four columns are
     * indexed 1 to 4.
     */
    public static final String TABLE = "EntityLayoutMapping";
    public static final String LAYOUT_MAPPING_ID = "LAYOUT_MAPPING_ID";
    public static final int LAYOUT_MAPPING_ID_IDX = 1;
    public static final String ENTITY_ID = "ENTITY_ID";
    public static final int ENTITY_ID_IDX = 2;
    public static final String TEMPLATE_ID = "TEMPLATE_ID";
    public static final int TEMPLATE_ID_IDX = 3;
    public static final String LAYOUT_ID = "LAYOUT_ID";
    public static final int LAYOUT_ID_IDX = 4;
}
