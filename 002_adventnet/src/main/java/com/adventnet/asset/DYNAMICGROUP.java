/*
 * Names the DynamicGroup table and its two columns, with GROUPID at position 1 and QUERYID at 2.
 */
package com.adventnet.asset;

public final class DYNAMICGROUP {

    private DYNAMICGROUP() {
    }

    public static final String TABLE = "DynamicGroup";
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 1;
    public static final String QUERYID = "QUERYID";
    public static final int QUERYID_IDX = 2;

}
