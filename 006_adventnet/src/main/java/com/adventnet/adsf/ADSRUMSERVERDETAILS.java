package com.adventnet.adsf;

/**
 * Constants for the ADSRUMServerDetails table: three columns at positions 1 to 3, in declaration
 * order. It has only static members, and no instance can be made.
 */
public final class ADSRUMSERVERDETAILS
{
    /**
     * Creates an instance of <code>ADSRUMSERVERDETAILS</code> 
     */
    private ADSRUMSERVERDETAILS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSRUMServerDetails";

    /**
     * PRODUCT_ID is at 1 here but at 8 in ADSRUMPROCESSAUDIT, so an index is valid only for the
     * table in its own class.
     */
    public static final java.lang.String PRODUCT_ID = "PRODUCT_ID";

    /**
     * This field is used to get index of <code>PRODUCT_ID</code> element in TableRow
     */
    public static final int PRODUCT_ID_IDX = 1;

    public static final java.lang.String IS_PATCH_AVAILABLE = "IS_PATCH_AVAILABLE";

    /**
     * This field is used to get index of <code>IS_PATCH_AVAILABLE</code> element in TableRow
     */
    public static final int IS_PATCH_AVAILABLE_IDX = 2;

    public static final java.lang.String IS_CONNECTION_FAILED = "IS_CONNECTION_FAILED";

    /**
     * This field is used to get index of <code>IS_CONNECTION_FAILED</code> element in TableRow
     */
    public static final int IS_CONNECTION_FAILED_IDX = 3;

}
