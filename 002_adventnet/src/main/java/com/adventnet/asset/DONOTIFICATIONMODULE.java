/*
 * Names the DONotificationModule table and its three columns as static strings paired with 1-based
 * positions; the table string keeps its mixed case while the class name is uppercase.
 */
package com.adventnet.asset;

public final class DONOTIFICATIONMODULE {

    private DONOTIFICATIONMODULE() {
    }

    public static final String TABLE = "DONotificationModule";
    public static final String MODULEID = "MODULEID";
    public static final int MODULEID_IDX = 1;
    public static final String NAME = "NAME";
    public static final int NAME_IDX = 2;
    public static final String ISENABLED = "ISENABLED";
    public static final int ISENABLED_IDX = 3;

}
