/*
 * Declares the "Desktop" table name and its single column, WORKSTATIONID, at position 1.
 */
package com.adventnet.asset;

public final class DESKTOP
{
    private DESKTOP()
    {
    }

    public static final String TABLE = "Desktop";

    public static final String WORKSTATIONID = "WORKSTATIONID";

    public static final int WORKSTATIONID_IDX = 1;
}
