package com.adventnet.asset;

/**
 * Constants for AssetReplenishments: eight columns at 1 to 8. ASSETREPLENISHMENTID is at 1 here
 * and is also column 2 of ASSETREPLENISHMENTSHISTORY, under that class's own index.
 */
public final class ASSETREPLENISHMENTS
{
    /**
     * Creates an instance of <code>ASSETREPLENISHMENTS</code> 
     */
    private ASSETREPLENISHMENTS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "AssetReplenishments";

    public static final java.lang.String ASSETREPLENISHMENTID = "ASSETREPLENISHMENTID";

    /**
     * This field is used to get index of <code>ASSETREPLENISHMENTID</code> element in TableRow
     */
    public static final int ASSETREPLENISHMENTID_IDX = 1;

    public static final java.lang.String CREATEDBY = "CREATEDBY";

    /**
     * This field is used to get index of <code>CREATEDBY</code> element in TableRow
     */
    public static final int CREATEDBY_IDX = 2;

    public static final java.lang.String SITEID = "SITEID";

    /**
     * This field is used to get index of <code>SITEID</code> element in TableRow
     */
    public static final int SITEID_IDX = 3;

    /**
     * PRODUCTTYPEID at 4 comes before PRODUCTID at 5.
     */
    public static final java.lang.String PRODUCTTYPEID = "PRODUCTTYPEID";

    /**
     * This field is used to get index of <code>PRODUCTTYPEID</code> element in TableRow
     */
    public static final int PRODUCTTYPEID_IDX = 4;

    public static final java.lang.String PRODUCTID = "PRODUCTID";

    /**
     * This field is used to get index of <code>PRODUCTID</code> element in TableRow
     */
    public static final int PRODUCTID_IDX = 5;

    public static final java.lang.String THRESHOLDCOUNT = "THRESHOLDCOUNT";

    /**
     * This field is used to get index of <code>THRESHOLDCOUNT</code> element in TableRow
     */
    public static final int THRESHOLDCOUNT_IDX = 6;

    public static final java.lang.String ISNOTIFICATIONSENT = "ISNOTIFICATIONSENT";

    /**
     * This field is used to get index of <code>ISNOTIFICATIONSENT</code> element in TableRow
     */
    public static final int ISNOTIFICATIONSENT_IDX = 7;

    /**
     * HELPDESKID is the last column at 8.
     */
    public static final java.lang.String HELPDESKID = "HELPDESKID";

    /**
     * This field is used to get index of <code>HELPDESKID</code> element in TableRow
     */
    public static final int HELPDESKID_IDX = 8;

}
