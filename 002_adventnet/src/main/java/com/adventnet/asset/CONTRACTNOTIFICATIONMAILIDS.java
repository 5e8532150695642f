package com.adventnet.asset;

/**
 * Two columns: CONTRACTID at 1 and MAILID at 2.
 */
public final class CONTRACTNOTIFICATIONMAILIDS 
{

    private CONTRACTNOTIFICATIONMAILIDS(){}

    public static final String TABLE = "ContractNotificationMailIds";

    /*
    *This is the column index of the CONTRACTID field.
    */
    public static final String CONTRACTID = "CONTRACTID";
    public static final int CONTRACTID_IDX = 1;

    /*
    *This is the column index of the MAILID field.
    */
    public static final String MAILID = "MAILID";
    public static final int MAILID_IDX = 2;

}
