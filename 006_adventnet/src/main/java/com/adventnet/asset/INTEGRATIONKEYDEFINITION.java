/*
 * Holds the "IntegrationKeyDefinition" table name and its ten column names. Each column has an
 * _IDX int giving its 1-based position, from ID at 1 to HELPDESKID at 10. The class is final with
 * a private constructor, so only its static fields are used.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class INTEGRATIONKEYDEFINITION
{
    
    //Default Constructor
    private INTEGRATIONKEYDEFINITION()
    {
    }
    
    public static final String TABLE = "IntegrationKeyDefinition";
    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String TECHNICIANID = "TECHNICIANID";
    public static final int TECHNICIANID_IDX = 2;
    /**
     * TECHNICIANID_AUTOID is its own column at position 3, right after TECHNICIANID at 2. The two
     * strings differ only by the suffix, so take care when choosing between them.
     */
    public static final String TECHNICIANID_AUTOID = "TECHNICIANID_AUTOID";
    public static final int TECHNICIANID_AUTOID_IDX = 3;
    public static final String NAME = "NAME";
    public static final int NAME_IDX = 4;
    public static final String INTEGRATIONKEY = "INTEGRATIONKEY";
    public static final int INTEGRATIONKEY_IDX = 5;
    public static final String STATUS = "STATUS";
    public static final int STATUS_IDX = 6;
    public static final String VALIDITY = "VALIDITY";
    public static final int VALIDITY_IDX = 7;
    public static final String CREATEDTIME = "CREATEDTIME";
    public static final int CREATEDTIME_IDX = 8;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 9;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 10;
}
