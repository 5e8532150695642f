/*
 * Defines the ResourceOwner table name and its five column names with their 1-based _IDX
 * positions, with RESOURCEOWNERID at 1, RESOURCEID at 2, then USERID, DEPTID and CIRELATIONSHIPID.
 */
package com.adventnet.asset;

public final class RESOURCEOWNER
{
    private RESOURCEOWNER(){}
    public static final String TABLE = "ResourceOwner";
    public static final String RESOURCEOWNERID = "RESOURCEOWNERID";
    public static final int RESOURCEOWNERID_IDX = 1;
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 2;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 3;
    public static final String DEPTID = "DEPTID";
    public static final int DEPTID_IDX = 4;
    public static final String CIRELATIONSHIPID = "CIRELATIONSHIPID";
    public static final int CIRELATIONSHIPID_IDX = 5;
 
}
