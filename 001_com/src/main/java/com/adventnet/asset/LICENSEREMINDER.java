package com.adventnet.asset;

/**
 * Column names and 1-based positions for the LicenseReminder table: TECHNICIANID at 1,
 * NEXTSHOWDATE at 2.
 */
public final class LICENSEREMINDER
{

    private LICENSEREMINDER()
    {
    }

    public static final String TABLE = "LicenseReminder";

    /**
     * <p>Reference to UserInfo table</p>
     */
    public static final String TECHNICIANID = "TECHNICIANID";

    public static final int TECHNICIANID_IDX = 1;

    public static final String NEXTSHOWDATE = "NEXTSHOWDATE";

    public static final int NEXTSHOWDATE_IDX = 2;

}

/**
 * <p><pre>
 * Table storing the information about the licence reminder which will be
 * displayed in the license tab
 *
 * </pre></p>
 *
 */
