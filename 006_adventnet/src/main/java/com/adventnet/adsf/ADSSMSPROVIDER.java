package com.adventnet.adsf;

/**
 * Constants for ADSSMSProvider: four columns at positions 1 to 4, in declaration order.
 */
public final class ADSSMSPROVIDER
{
    /**
     * Creates an instance of <code>ADSSMSPROVIDER</code> 
     */
    private ADSSMSPROVIDER()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSSMSProvider";

    /**
     * PROVIDER_ID is also a column name in ADSTFAPROVIDERMODES, where it is at 4 rather than 1.
     * The two indexes are not interchangeable.
     */
    public static final java.lang.String PROVIDER_ID = "PROVIDER_ID";

    /**
     * This field is used to get index of <code>PROVIDER_ID</code> element in TableRow
     */
    public static final int PROVIDER_ID_IDX = 1;

    public static final java.lang.String PROVIDER_NAME = "PROVIDER_NAME";

    /**
     * This field is used to get index of <code>PROVIDER_NAME</code> element in TableRow
     */
    public static final int PROVIDER_NAME_IDX = 2;

    /**
     * CLASS_NAME is position 3. The value is the column name string, not a Java class.
     */
    public static final java.lang.String CLASS_NAME = "CLASS_NAME";

    /**
     * This field is used to get index of <code>CLASS_NAME</code> element in TableRow
     */
    public static final int CLASS_NAME_IDX = 3;

    public static final java.lang.String DISPLAY_NAME = "DISPLAY_NAME";

    /**
     * This field is used to get index of <code>DISPLAY_NAME</code> element in TableRow
     */
    public static final int DISPLAY_NAME_IDX = 4;

}
