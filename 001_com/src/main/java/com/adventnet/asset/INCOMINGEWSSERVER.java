/*
 * Names the IncomingEWSServer table and six columns covering server URL, mailbox address, login
 * name, password and an enabled flag, each with an _IDX int running 1 to 6 in declaration order.
 */
package com.adventnet.asset;

public final class INCOMINGEWSSERVER
{

    /**
     * Private constructor keeps the class a pure constant holder with no instances.
     */
    private INCOMINGEWSSERVER()
    {
    }

    public static final String TABLE = "IncomingEWSServer";

    /**
     * <p>Primary Key</p>
     */
    public static final String ID = "ID";

    public static final int ID_IDX = 1;

    public static final String SERVERURL = "SERVERURL";

    public static final int SERVERURL_IDX = 2;

    public static final String EMAILID = "EMAILID";

    public static final int EMAILID_IDX = 3;

    public static final String USERNAME = "USERNAME";

    public static final int USERNAME_IDX = 4;

    public static final String USERPWD = "USERPWD";

    public static final int USERPWD_IDX = 5;

    public static final String ISENABLED = "ISENABLED";

    public static final int ISENABLED_IDX = 6;

}

/**
 * <p><pre>
 * Maintains the Incoming EWS Server details
 *
 * </pre></p>
 *
 */
