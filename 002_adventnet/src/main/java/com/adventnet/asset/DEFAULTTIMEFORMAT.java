/*
 * Declares the "DefaultTimeFormat" table name and its two columns, ID at position 1 and
 * TIME_FORMAT at 2.
 */
package com.adventnet.asset;

public final class DEFAULTTIMEFORMAT
{
    private DEFAULTTIMEFORMAT()
    {
    }

    public static final String TABLE = "DefaultTimeFormat";

    public static final String ID = "ID";

    public static final int ID_IDX = 1;

    public static final String TIME_FORMAT = "TIME_FORMAT";

    public static final int TIME_FORMAT_IDX = 2;
}
