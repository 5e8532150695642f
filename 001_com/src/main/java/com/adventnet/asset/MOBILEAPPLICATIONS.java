package com.adventnet.asset;

/**
 * Column names and 1-based positions for the MobileApplications table, six columns.
 */
public final class MOBILEAPPLICATIONS
{

    private MOBILEAPPLICATIONS()
    {
    }

    public static final String TABLE = "MobileApplications";

    /**
     * <p>Primary Key</p>
     */
    public static final String APPID = "APPID";

    public static final int APPID_IDX = 1;

    public static final String APPNAME = "APPNAME";

    public static final int APPNAME_IDX = 2;

    /**
     * <p>Version Number of the Mobile or Tablet App.</p>
     */
    public static final String APPVERSION = "APPVERSION";

    public static final int APPVERSION_IDX = 3;

    public static final String IDENTIFIER = "IDENTIFIER";

    public static final int IDENTIFIER_IDX = 4;

    public static final String BUNDLESIZE = "BUNDLESIZE";

    public static final int BUNDLESIZE_IDX = 5;

    /**
     * <p>Os Type in which the Applications will be Associated. </p>
     */
    public static final String OSTYPEID = "OSTYPEID";

    /**
     * OSTYPEID is the last column, at position 6.
     */
    public static final int OSTYPEID_IDX = 6;

}

/**
 * <p><pre>
 * Represents the details about the Mobile or Tablet Applications
 *
 * </pre></p>
 *
 */
