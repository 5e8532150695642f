/*
 * Names the SiteRoleToUserMapping table and its five columns with positions 1 to 5 in declaration
 * order. Each _IDX value equals the column's place in that order, so reordering the lines means
 * renumbering the indexes.
 */
package com.adventnet.asset;

public final class SITEROLETOUSERMAPPING {

    private SITEROLETOUSERMAPPING() {
    }

    public static final String TABLE = "SiteRoleToUserMapping" ;
    public static final String MAPPINGID = "MAPPINGID" ;
    public static final int MAPPINGID_IDX = 1;
    public static final String ORGROLEID = "ORGROLEID" ;
    public static final int ORGROLEID_IDX = 2;
    public static final String USERID = "USERID" ;
    public static final int USERID_IDX = 3;
    public static final String SITEID = "SITEID" ;
    public static final int SITEID_IDX = 4;
    public static final String HELPDESKID = "HELPDESKID" ;
    public static final int HELPDESKID_IDX = 5;
}
