package com.adventnet.adsf;

/**
 * Constants for ADSSecondaryLicComponents: three columns at positions 1 to 3. The class is final
 * with a private constructor, so it is used only through its static fields.
 */
public final class ADSSECONDARYLICCOMPONENTS
{
    /**
     * Creates an instance of <code>ADSSECONDARYLICCOMPONENTS</code> 
     */
    private ADSSECONDARYLICCOMPONENTS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSSecondaryLicComponents";

    /**
     * The PRODUCT_ID string is shared with other tables, and its position here is 1.
     */
    public static final java.lang.String PRODUCT_ID = "PRODUCT_ID";

    /**
     * This field is used to get index of <code>PRODUCT_ID</code> element in TableRow
     */
    public static final int PRODUCT_ID_IDX = 1;

    public static final java.lang.String SECONDARY_COMPONENT_ID = "SECONDARY_COMPONENT_ID";

    /**
     * This field is used to get index of <code>SECONDARY_COMPONENT_ID</code> element in TableRow
     */
    public static final int SECONDARY_COMPONENT_ID_IDX = 2;

    public static final java.lang.String PRIORITY_ID = "PRIORITY_ID";

    /**
     * This field is used to get index of <code>PRIORITY_ID</code> element in TableRow
     */
    public static final int PRIORITY_ID_IDX = 3;

}
