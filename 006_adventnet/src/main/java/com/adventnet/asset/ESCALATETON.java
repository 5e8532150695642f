package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class ESCALATETON
{
    
    //Default Constructor
    private ESCALATETON()
    {
    }
    
    /**
     * The table name keeps the mixed case of EscalateToN. The five column indexes run 1 to 5 in
     * declaration order.
     */
    public static final String TABLE = "EscalateToN";
    public static final String ESCALATETONID = "ESCALATETONID";
    public static final int ESCALATETONID_IDX = 1;
    public static final String ESCALATETOID = "ESCALATETOID";
    public static final int ESCALATETOID_IDX = 2;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 3;
    public static final String ORGROLEID = "ORGROLEID";
    public static final int ORGROLEID_IDX = 4;
    public static final String XPATH = "XPATH";
    public static final int XPATH_IDX = 5;
}
