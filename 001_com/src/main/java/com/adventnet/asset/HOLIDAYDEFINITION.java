package com.adventnet.asset;

/**
 * Column names and 1-based positions for the HolidayDefinition table, five columns.
 */
public final class HOLIDAYDEFINITION
{

    private HOLIDAYDEFINITION()
    {
    }

    public static final String TABLE = "HolidayDefinition";

    public static final String HOLIDAYDEFINITIONID = "HOLIDAYDEFINITIONID";

    public static final int HOLIDAYDEFINITIONID_IDX = 1;

    public static final String HOLIDAYDATE = "HOLIDAYDATE";

    public static final int HOLIDAYDATE_IDX = 2;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 3;

    /**
     * SITEID uses the same column name as in LicenseAgreement and Loan, but it sits at position 4
     * here.
     */
    public static final String SITEID = "SITEID";

    public static final int SITEID_IDX = 4;

    /**
     * <p>[0=No, 1=Yes]</p>
     */
    public static final String ISRECURRING = "ISRECURRING";

    public static final int ISRECURRING_IDX = 5;

}

/**
 * <p><pre>
 * The <code>HolidayDefinition </code> table contains the information
 * about the holidays defined for the sites.
 *
 * </pre></p>
 *
 */
