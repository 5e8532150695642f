package com.adventnet.asset;

/**
 * Column names and 1-based positions for the HelpDeskCrew table. It holds only constants, with a
 * private constructor.
 */
public final class HELPDESKCREW
{

    private HELPDESKCREW()
    {
    }

    public static final String TABLE = "HelpDeskCrew";

    /**
     * <p>Reference to UserInfo table</p>
     */
    public static final String TECHNICIANID = "TECHNICIANID";

    /**
     * TECHNICIANID holds position 1. Unlike most tables here it has no Primary Key note, only the
     * UserInfo reference.
     */
    public static final int TECHNICIANID_IDX = 1;

    public static final String ISDCLOGIN = "ISDCLOGIN";

    public static final int ISDCLOGIN_IDX = 2;

    public static final String ISMDMPLOGIN = "ISMDMPLOGIN";

    public static final int ISMDMPLOGIN_IDX = 3;

    public static final String EXTENSION = "EXTENSION";

    public static final int EXTENSION_IDX = 4;

    /**
     * <p>0 - disabled
     * 1 - enabled</p>
     */
    public static final String ENABLETELEPHONY = "ENABLETELEPHONY";

    /**
     * ENABLETELEPHONY at 5 takes 0 or 1, per its note. EXTENSION and SIPUSER sit on either side of
     * it, at 4 and 6.
     */
    public static final int ENABLETELEPHONY_IDX = 5;

    public static final String SIPUSER = "SIPUSER";

    public static final int SIPUSER_IDX = 6;

}

/**
 * <p><pre>
 * The <code>HelpDeskCrew </code> table contain the information about the
 * technician of the help desk.The information contain details about the
 * extensions and the sip user id of the technician.
 *
 * </pre></p>
 *
 */
