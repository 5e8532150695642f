package com.adventnet.asset;

/**
 * Constants for AssetReplenishmentStates: three columns at 1 to 3.
 */
public final class ASSETREPLENISHMENTSTATES
{
    /**
     * Creates an instance of <code>ASSETREPLENISHMENTSTATES</code> 
     */
    private ASSETREPLENISHMENTSTATES()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "AssetReplenishmentStates";

    public static final java.lang.String ASSETREPSTATEID = "ASSETREPSTATEID";

    /**
     * This field is used to get index of <code>ASSETREPSTATEID</code> element in TableRow
     */
    public static final int ASSETREPSTATEID_IDX = 1;

    /**
     * RESOURCESTATEID is at 2, and HELPDESKID follows at 3.
     */
    public static final java.lang.String RESOURCESTATEID = "RESOURCESTATEID";

    /**
     * This field is used to get index of <code>RESOURCESTATEID</code> element in TableRow
     */
    public static final int RESOURCESTATEID_IDX = 2;

    public static final java.lang.String HELPDESKID = "HELPDESKID";

    /**
     * This field is used to get index of <code>HELPDESKID</code> element in TableRow
     */
    public static final int HELPDESKID_IDX = 3;

}
