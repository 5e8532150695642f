package com.adventnet.asset;

/**
 * Column names and 1-based positions for the MailProperties table, six columns.
 */
public final class MAILPROPERTIES
{

    private MAILPROPERTIES()
    {
    }

    public static final String TABLE = "MailProperties";

    /**
     * <p>Primary Key</p>
     */
    public static final String PROPID = "PROPID";

    public static final int PROPID_IDX = 1;

    /**
     * <p>Names of the Protocols can be either IMAP or POP</p>
     */
    public static final String PROTOCOL = "PROTOCOL";

    public static final int PROTOCOL_IDX = 2;

    /**
     * <p>Names of the Property to be sent during Connect</p>
     */
    public static final String PROPNAME = "PROPNAME";

    public static final int PROPNAME_IDX = 3;

    /**
     * <p>Values of the corresponding property name</p>
     */
    public static final String PROPVALUE = "PROPVALUE";

    public static final int PROPVALUE_IDX = 4;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 5;

    /**
     * The column here is named ENABLED, not ISENABLED as in the mail server tables. It sits at
     * position 6.
     */
    public static final String ENABLED = "ENABLED";

    public static final int ENABLED_IDX = 6;

}

/**
 * <p><pre>
 * Stores the mail connect properties of each Mail Protocol
 *
 * </pre></p>
 *
 */
