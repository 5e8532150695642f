package com.adventnet.asset;

/**
 * Constants for AssetReplenishmentsHistoryDetails: five columns at 1 to 5.
 */
public final class ASSETREPLENISHMENTSHISTORYDETAILS
{
    /**
     * Creates an instance of <code>ASSETREPLENISHMENTSHISTORYDETAILS</code> 
     */
    private ASSETREPLENISHMENTSHISTORYDETAILS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "AssetReplenishmentsHistoryDetails";

    public static final java.lang.String HISTORYINFOID = "HISTORYINFOID";

    /**
     * This field is used to get index of <code>HISTORYINFOID</code> element in TableRow
     */
    public static final int HISTORYINFOID_IDX = 1;

    public static final java.lang.String HISTORYID = "HISTORYID";

    /**
     * This field is used to get index of <code>HISTORYID</code> element in TableRow
     */
    public static final int HISTORYID_IDX = 2;

    public static final java.lang.String COLUMNNAME = "COLUMNNAME";

    /**
     * This field is used to get index of <code>COLUMNNAME</code> element in TableRow
     */
    public static final int COLUMNNAME_IDX = 3;

    /**
     * PREV_VALUE at 4 and CURRENT_VALUE at 5 match the positions of the same names in
     * ADMINAUDITHISTORYDIFF. This table has no encrypted pair after them.
     */
    public static final java.lang.String PREV_VALUE = "PREV_VALUE";

    /**
     * This field is used to get index of <code>PREV_VALUE</code> element in TableRow
     */
    public static final int PREV_VALUE_IDX = 4;

    public static final java.lang.String CURRENT_VALUE = "CURRENT_VALUE";

    /**
     * This field is used to get index of <code>CURRENT_VALUE</code> element in TableRow
     */
    public static final int CURRENT_VALUE_IDX = 5;

}
