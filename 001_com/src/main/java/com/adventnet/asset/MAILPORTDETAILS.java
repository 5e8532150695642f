package com.adventnet.asset;

/**
 * Column names and 1-based positions for the MailPortDetails table, four columns.
 */
public final class MAILPORTDETAILS
{

    private MAILPORTDETAILS()
    {
    }

    public static final String TABLE = "MailPortDetails";

    /**
     * <p>Primary Key</p>
     */
    public static final String PORTID = "PORTID";

    public static final int PORTID_IDX = 1;

    public static final String EMAILTYPE = "EMAILTYPE";

    public static final int EMAILTYPE_IDX = 2;

    public static final String PORT = "PORT";

    public static final int PORT_IDX = 3;

    /**
     * <p>TLS - 1 will be Enabled
     * TLS - 0 will be Disabled</p>
     */
    public static final String TLSENABLED = "TLSENABLED";

    /**
     * TLSENABLED is a 0/1 flag at position 4, the last column.
     */
    public static final int TLSENABLED_IDX = 4;

}

/**
 * <p><pre>
 * Holds the must required details for the Mail Servers
 * like Port ID and the corresponding type of mail protocol
 *
 * </pre></p>
 *
 */
