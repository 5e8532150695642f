/*
 * Gives the "ExternalAPIUsage" table name and ten column names as strings. Each is paired with a
 * 1-based _IDX position in declaration order, ending at LAST_USED_TIME with 10.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class EXTERNALAPIUSAGE
{
    
    //Default Constructor
    private EXTERNALAPIUSAGE()
    {
    }
    
    /**
     * TABLE alone is mixed case, and each column string is upper case and the same as its constant
     * name.
     */
    public static final String TABLE = "ExternalAPIUsage";
    /**
     * The column string "ID" is shared with HELPDESKDETAILS, INTEGRATIONKEYDEFINITION and
     * INTEGRATIONKEYROLES. Refer to it through the class name so the right table's constant is
     * used.
     */
    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String URL = "URL";
    public static final int URL_IDX = 2;
    public static final String TECHNICIAN_KEY = "TECHNICIAN_KEY";
    public static final int TECHNICIAN_KEY_IDX = 3;
    public static final String AUTHTOKEN_PARAM = "AUTHTOKEN_PARAM";
    public static final int AUTHTOKEN_PARAM_IDX = 4;
    public static final String PORTALID_PARAM = "PORTALID_PARAM";
    public static final int PORTALID_PARAM_IDX = 5;
    public static final String FORMAT_PARAM = "FORMAT_PARAM";
    public static final int FORMAT_PARAM_IDX = 6;
    public static final String INPUTDATA_PARAM = "INPUTDATA_PARAM";
    public static final int INPUTDATA_PARAM_IDX = 7;
    public static final String ACCEPT_HEADER = "ACCEPT_HEADER";
    public static final int ACCEPT_HEADER_IDX = 8;
    /**
     * COUNT is position 9 and LAST_USED_TIME is position 10, the final two columns.
     */
    public static final String COUNT = "COUNT";
    public static final int COUNT_IDX = 9;
    public static final String LAST_USED_TIME = "LAST_USED_TIME";
    public static final int LAST_USED_TIME_IDX = 10;
}
