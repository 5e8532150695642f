/*
 * Declares the "DefaultDateFormat" table name and its two columns, ID at position 1 and
 * DATE_FORMAT at 2.
 */
package com.adventnet.asset;

public final class DEFAULTDATEFORMAT
{
    private DEFAULTDATEFORMAT()
    {
    }

    public static final String TABLE = "DefaultDateFormat";

    public static final String ID = "ID";

    public static final int ID_IDX = 1;

    public static final String DATE_FORMAT = "DATE_FORMAT";

    public static final int DATE_FORMAT_IDX = 2;
}
