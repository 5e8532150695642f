/*
 * Holds the "HelpDeskDetails" table name and its ten column names as constants, each paired with a
 * 1-based _IDX int. The indices run from ID at 1 to ALIAS_URL at 10.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class HELPDESKDETAILS
{
    
    //Default Constructor
    private HELPDESKDETAILS()
    {
    }
    
    /**
     * All values are compile-time constants, so classes that read them must be rebuilt after a
     * change. The private constructor and final class stop the class from being created or
     * extended.
     */
    public static final String TABLE = "HelpDeskDetails";
    /**
     * The bare name "ID" also appears in other tables given here. Qualify it as HELPDESKDETAILS.ID
     * so it is clear which table is meant.
     */
    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String NAME = "NAME";
    public static final int NAME_IDX = 2;
    public static final String DISPLAYNAME = "DISPLAYNAME";
    public static final int DISPLAYNAME_IDX = 3;
    public static final String TYPEID = "TYPEID";
    public static final int TYPEID_IDX = 4;
    public static final String STATUSID = "STATUSID";
    public static final int STATUSID_IDX = 5;
    public static final String IS_ALLUSER_AS_REQUESTER = "IS_ALLUSER_AS_REQUESTER";
    public static final int IS_ALLUSER_AS_REQUESTER_IDX = 6;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 7;
    public static final String PORTAL_LOGO_PATH = "PORTAL_LOGO_PATH";
    public static final int PORTAL_LOGO_PATH_IDX = 8;
    public static final String LICENSE_COMPONENT_NAME = "LICENSE_COMPONENT_NAME";
    public static final int LICENSE_COMPONENT_NAME_IDX = 9;
    public static final String ALIAS_URL = "ALIAS_URL";
    public static final int ALIAS_URL_IDX = 10;
}
