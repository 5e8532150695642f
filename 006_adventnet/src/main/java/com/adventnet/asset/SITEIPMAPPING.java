/*
 * Names the SiteIPMapping table and its five columns, each column string paired with its 1-based
 * position; HELPDESKID is last at 5, so a column added after it would take 6.
 */
package com.adventnet.asset;

public final class SITEIPMAPPING {

    private SITEIPMAPPING() {
    }

    public static final String TABLE = "SiteIPMapping" ;
    public static final String ID = "ID" ;
    public static final int ID_IDX = 1;
    public static final String SITEID = "SITEID" ;
    public static final int SITEID_IDX = 2;
    public static final String IPADDRESS = "IPADDRESS" ;
    public static final int IPADDRESS_IDX = 3;
    public static final String UPDATEDBY = "UPDATEDBY" ;
    public static final int UPDATEDBY_IDX = 4;
    public static final String HELPDESKID = "HELPDESKID" ;
    public static final int HELPDESKID_IDX = 5;
}
