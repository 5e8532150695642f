package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class ENTITYFIELDMAPPING
{
    
    //Default Constructor
    private ENTITYFIELDMAPPING()
    {
    }
    
    /**
     * Only three columns, indexed 1 to 3, with ENTITY_ID and FIELD_ID before HELPDESKID.
     */
    public static final String TABLE = "EntityFieldMapping";
    public static final String ENTITY_ID = "ENTITY_ID";
    public static final int ENTITY_ID_IDX = 1;
    public static final String FIELD_ID = "FIELD_ID";
    public static final int FIELD_ID_IDX = 2;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 3;
}
