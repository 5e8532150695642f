package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class DEPTROLETOUSERMAPPING
{
    
    //Default Constructor
    private DEPTROLETOUSERMAPPING()
    {
    }
    
    /**
     * TABLE is mixed case while the column names are all upper case. The _IDX values run 1 to 5 in
     * declaration order.
     */
    public static final String TABLE = "DeptRoleToUserMapping";
    public static final String MAPPINGID = "MAPPINGID";
    public static final int MAPPINGID_IDX = 1;
    public static final String ORGROLEID = "ORGROLEID";
    public static final int ORGROLEID_IDX = 2;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 3;
    public static final String DEPTID = "DEPTID";
    public static final int DEPTID_IDX = 4;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 5;
}
