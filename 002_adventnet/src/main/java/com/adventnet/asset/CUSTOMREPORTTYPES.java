/*
 * Declares the "CustomReportTypes" table name and its two columns, TYPE_ID at position 1 and NAME
 * at 2.
 */
package com.adventnet.asset;

public final class CUSTOMREPORTTYPES
{
    private CUSTOMREPORTTYPES()
    {
    }

    public static final String TABLE = "CustomReportTypes";

    public static final String TYPE_ID = "TYPE_ID";

    public static final int TYPE_ID_IDX = 1;

    public static final String NAME = "NAME";

    public static final int NAME_IDX = 2;
}
