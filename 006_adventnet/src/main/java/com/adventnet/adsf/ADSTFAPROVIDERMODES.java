package com.adventnet.adsf;

/**
 * Constants for ADSTFAProviderModes: nine columns at 1 to 9. The MODE_* fields take 1 to 3 and the
 * PROVIDER_* fields take 4 and 5. ENABLED, the two *_URL columns and IS_PRIMARY follow.
 */
public final class ADSTFAPROVIDERMODES
{
    /**
     * Creates an instance of <code>ADSTFAPROVIDERMODES</code> 
     */
    private ADSTFAPROVIDERMODES()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSTFAProviderModes";

    public static final java.lang.String MODE_ID = "MODE_ID";

    /**
     * This field is used to get index of <code>MODE_ID</code> element in TableRow
     */
    public static final int MODE_ID_IDX = 1;

    public static final java.lang.String MODE_NAME = "MODE_NAME";

    /**
     * This field is used to get index of <code>MODE_NAME</code> element in TableRow
     */
    public static final int MODE_NAME_IDX = 2;

    public static final java.lang.String MODE_DISPLAY_NAME = "MODE_DISPLAY_NAME";

    /**
     * This field is used to get index of <code>MODE_DISPLAY_NAME</code> element in TableRow
     */
    public static final int MODE_DISPLAY_NAME_IDX = 3;

    /**
     * PROVIDER_ID is position 4 here but position 1 in ADSSMSPROVIDER. The same name string does
     * not imply the same index.
     */
    public static final java.lang.String PROVIDER_ID = "PROVIDER_ID";

    /**
     * This field is used to get index of <code>PROVIDER_ID</code> element in TableRow
     */
    public static final int PROVIDER_ID_IDX = 4;

    public static final java.lang.String PROVIDER_DISPLAY_NAME = "PROVIDER_DISPLAY_NAME";

    /**
     * This field is used to get index of <code>PROVIDER_DISPLAY_NAME</code> element in TableRow
     */
    public static final int PROVIDER_DISPLAY_NAME_IDX = 5;

    public static final java.lang.String ENABLED = "ENABLED";

    /**
     * This field is used to get index of <code>ENABLED</code> element in TableRow
     */
    public static final int ENABLED_IDX = 6;

    /**
     * CONFIG_URL and HELP_URL are at 7 and 8. These constants hold column names, not URLs.
     */
    public static final java.lang.String CONFIG_URL = "CONFIG_URL";

    /**
     * This field is used to get index of <code>CONFIG_URL</code> element in TableRow
     */
    public static final int CONFIG_URL_IDX = 7;

    public static final java.lang.String HELP_URL = "HELP_URL";

    /**
     * This field is used to get index of <code>HELP_URL</code> element in TableRow
     */
    public static final int HELP_URL_IDX = 8;

    /**
     * IS_PRIMARY is the last column at 9, so a new column would take 10.
     */
    public static final java.lang.String IS_PRIMARY = "IS_PRIMARY";

    /**
     * This field is used to get index of <code>IS_PRIMARY</code> element in TableRow
     */
    public static final int IS_PRIMARY_IDX = 9;

}
