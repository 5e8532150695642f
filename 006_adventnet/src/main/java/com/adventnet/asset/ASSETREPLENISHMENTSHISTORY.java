package com.adventnet.asset;

/**
 * Constants for AssetReplenishmentsHistory: six columns at 1 to 6.
 */
public final class ASSETREPLENISHMENTSHISTORY
{
    /**
     * Creates an instance of <code>ASSETREPLENISHMENTSHISTORY</code> 
     */
    private ASSETREPLENISHMENTSHISTORY()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "AssetReplenishmentsHistory";

    /**
     * HISTORYID is 1 here but 2 in ASSETREPLENISHMENTSHISTORYDETAILS.
     */
    public static final java.lang.String HISTORYID = "HISTORYID";

    /**
     * This field is used to get index of <code>HISTORYID</code> element in TableRow
     */
    public static final int HISTORYID_IDX = 1;

    public static final java.lang.String ASSETREPLENISHMENTID = "ASSETREPLENISHMENTID";

    /**
     * This field is used to get index of <code>ASSETREPLENISHMENTID</code> element in TableRow
     */
    public static final int ASSETREPLENISHMENTID_IDX = 2;

    public static final java.lang.String OPERATION = "OPERATION";

    /**
     * This field is used to get index of <code>OPERATION</code> element in TableRow
     */
    public static final int OPERATION_IDX = 3;

    public static final java.lang.String OPERATIONOWNERID = "OPERATIONOWNERID";

    /**
     * This field is used to get index of <code>OPERATIONOWNERID</code> element in TableRow
     */
    public static final int OPERATIONOWNERID_IDX = 4;

    /**
     * OPERATIONTIME is last at 6 here, whereas in ADMINAUDITHISTORY the same name is at 7.
     */
    public static final java.lang.String DESCRIPTION = "DESCRIPTION";

    /**
     * This field is used to get index of <code>DESCRIPTION</code> element in TableRow
     */
    public static final int DESCRIPTION_IDX = 5;

    public static final java.lang.String OPERATIONTIME = "OPERATIONTIME";

    /**
     * This field is used to get index of <code>OPERATIONTIME</code> element in TableRow
     */
    public static final int OPERATIONTIME_IDX = 6;

}
