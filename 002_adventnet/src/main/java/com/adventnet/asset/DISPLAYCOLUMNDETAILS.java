/*
 * Names the DisplayColumnDetails table and its eight columns as constants. Each _IDX holds the
 * 1-based position of the column declared just before it.
 */
package com.adventnet.asset;

public final class DISPLAYCOLUMNDETAILS {

    private DISPLAYCOLUMNDETAILS() {
    }

    public static final String TABLE = "DisplayColumnDetails";
    public static final String PKCOLUMNID = "PKCOLUMNID";
    public static final int PKCOLUMNID_IDX = 1;
    public static final String VIEWID = "VIEWID";
    public static final int VIEWID_IDX = 2;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 3;
    /**
     * COLUMNID is a separate column from PKCOLUMNID: the strings differ, and they sit at positions
     * 4 and 1.
     */
    public static final String COLUMNID = "COLUMNID";
    public static final int COLUMNID_IDX = 4;
    public static final String WIDTH = "WIDTH";
    public static final int WIDTH_IDX = 5;
    public static final String ISVISIBLE = "ISVISIBLE";
    public static final int ISVISIBLE_IDX = 6;
    public static final String ORDERID = "ORDERID";
    public static final int ORDERID_IDX = 7;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 8;

}
