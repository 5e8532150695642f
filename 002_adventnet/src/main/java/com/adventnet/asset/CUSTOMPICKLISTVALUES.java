/*
 * Declares the "CustomPickListValues" table name and its five column names, each with a 1-based
 * position, from PICKLISTID at 1 up to HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class CUSTOMPICKLISTVALUES
{
    /**
     * Private, so the class is never instantiated.
     */
    private CUSTOMPICKLISTVALUES()
    {
    }

    public static final String TABLE = "CustomPickListValues";

    public static final String PICKLISTID = "PICKLISTID";

    public static final int PICKLISTID_IDX = 1;

    public static final String FIELDID = "FIELDID";

    public static final int FIELDID_IDX = 2;

    public static final String VALUE = "VALUE";

    public static final int VALUE_IDX = 3;

    public static final String DELETED = "DELETED";

    public static final int DELETED_IDX = 4;

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 5;
}
