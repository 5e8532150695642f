package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class INTEGRATIONKEYROLES
{
    
    //Default Constructor
    private INTEGRATIONKEYROLES()
    {
    }
    
    /**
     * Three columns indexed 1 to 3, with no HELPDESKID column here, unlike
     * INTEGRATIONKEYDEFINITION.
     */
    public static final String TABLE = "IntegrationKeyRoles";
    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String INTEGRATIONKEYID = "INTEGRATIONKEYID";
    public static final int INTEGRATIONKEYID_IDX = 2;
    public static final String ROLEID = "ROLEID";
    public static final int ROLEID_IDX = 3;
}
