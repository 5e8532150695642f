/*
 * Holds string constants for the ServiceIntegAudit table name and its eight column names, each
 * column paired with an int position numbered 1 to 8 in declaration order. Nothing here computes
 * or holds state; callers read the fields statically.
 */
package com.adventnet.asset;

public final class SERVICEINTEGAUDIT {

    /**
     * Private and empty, so no instance is ever created and the class only groups the constants.
     */
    private SERVICEINTEGAUDIT() {
    }

    public static final String TABLE = "ServiceIntegAudit" ;
    public static final String SERVICEINTEGAUDITID = "SERVICEINTEGAUDITID" ;
    public static final int SERVICEINTEGAUDITID_IDX = 1;
    public static final String MODULE = "MODULE" ;
    public static final int MODULE_IDX = 2;
    public static final String MODULEID = "MODULEID" ;
    public static final int MODULEID_IDX = 3;
    public static final String SERVICEACTIONID = "SERVICEACTIONID" ;
    public static final int SERVICEACTIONID_IDX = 4;
    public static final String USERID = "USERID" ;
    public static final int USERID_IDX = 5;
    public static final String TIMESTAMP = "TIMESTAMP" ;
    public static final int TIMESTAMP_IDX = 6;
    public static final String REQUESTDATA = "REQUESTDATA" ;
    public static final int REQUESTDATA_IDX = 7;
    public static final String RESPONSEDATA = "RESPONSEDATA" ;
    public static final int RESPONSEDATA_IDX = 8;
}
