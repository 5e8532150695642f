/*
 * Names the WorkStationRI table and its two columns, ITEMID at position 1 and WORKSTATIONID at
 * position 2.
 */
package com.adventnet.asset;

public final class WORKSTATIONRI
{
    private WORKSTATIONRI() {}

    public static final String TABLE = "WorkStationRI";

    public static final String ITEMID = "ITEMID";
    public static final int ITEMID_IDX = 1;
    public static final String WORKSTATIONID = "WORKSTATIONID";
    public static final int WORKSTATIONID_IDX = 2;

}
