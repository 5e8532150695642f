package com.adventnet.asset;

/**
 * Column names and 1-based positions for the IncomingMailServer table, seven columns.
 */
public final class INCOMINGMAILSERVER
{

    private INCOMINGMAILSERVER()
    {
    }

    public static final String TABLE = "IncomingMailServer";

    /**
     * <p>Primary Key</p>
     */
    public static final String SERVERID = "SERVERID";

    public static final int SERVERID_IDX = 1;

    public static final String HOSTNAME = "HOSTNAME";

    public static final int HOSTNAME_IDX = 2;

    /**
     * <p>Mail address which we check for new Mails</p>
     */
    public static final String USERNAME = "USERNAME";

    public static final int USERNAME_IDX = 3;

    /**
     * <p>Mail address password which we check for new Mails</p>
     */
    public static final String USERPWD = "USERPWD";

    public static final int USERPWD_IDX = 4;

    /**
     * <p>After checking mails from server, should they
     * be retained in Mail Server too</p>
     */
    public static final String RETAINMAIL = "RETAINMAIL";

    public static final int RETAINMAIL_IDX = 5;

    /**
     * <p>Refers to the PORTID field in the MailPortDetails
     * table</p>
     */
    public static final String PORTID = "PORTID";

    /**
     * PORTID sits at 6 here. In MailPortDetails the same column name is the primary key at
     * position 1.
     */
    public static final int PORTID_IDX = 6;

    /**
     * <p>Whether this server should be checked for new
     * requests or not</p>
     */
    public static final String ISENABLED = "ISENABLED";

    /**
     * ISENABLED is at 7 here but at 6 in IncomingEWSServer. An index from one of these classes
     * cannot be used with the other.
     */
    public static final int ISENABLED_IDX = 7;

}

/**
 * <p><pre>
 * Maintains the list of Incoming Mail servers
 *
 * </pre></p>
 *
 */
