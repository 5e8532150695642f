package com.adventnet.asset;

/**
 * Column names and 1-based positions for the LicenseStatus table, four columns.
 */
public final class LICENSESTATUS
{

    private LICENSESTATUS()
    {
    }

    public static final String TABLE = "LicenseStatus";

    /**
     * <p>primary key</p>
     */
    public static final String STATUSID = "STATUSID";

    /**
     * STATUSID uses the same column name that LicenseAgreement holds at position 6.
     */
    public static final int STATUSID_IDX = 1;

    public static final String STATUSNAME = "STATUSNAME";

    public static final int STATUSNAME_IDX = 2;

    public static final String DISPLAYNAME = "DISPLAYNAME";

    public static final int DISPLAYNAME_IDX = 3;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 4;

}

/**
 * <p><pre>
 * This table will contain the valid status options for a license Item.
 *
 * </pre></p>
 *
 */
