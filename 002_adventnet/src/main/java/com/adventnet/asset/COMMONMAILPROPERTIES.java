package com.adventnet.asset;

/**
 * Names and 1-based column indexes of the CommonMailProperties table, which has eight columns
 * numbered 1 to 8.
 */
public final class COMMONMAILPROPERTIES 
{

    private COMMONMAILPROPERTIES(){}

    public static final String TABLE = "CommonMailProperties";

    /*
    *This is the column index of the PROPID field.
    */
    public static final String PROPID = "PROPID";
    /**
     * These int fields are compile-time constants, so callers copy their values in. A changed
     * index only takes effect once the callers are recompiled.
     */
    public static final int PROPID_IDX = 1;

    /*
    *This is the column index of the MAILBOX field.
    */
    public static final String MAILBOX = "MAILBOX";
    public static final int MAILBOX_IDX = 2;

    /*
    *This is the column index of the DISABLENEWREQUEST field.
    */
    public static final String DISABLENEWREQUEST = "DISABLENEWREQUEST";
    public static final int DISABLENEWREQUEST_IDX = 3;

    /*
    *This is the column index of the EXCEPTIONLIST field.
    */
    public static final String EXCEPTIONLIST = "EXCEPTIONLIST";
    public static final int EXCEPTIONLIST_IDX = 4;

    /*
    *This is the column index of the MAILFETCHINTERVAL field.
    */
    public static final String MAILFETCHINTERVAL = "MAILFETCHINTERVAL";
    public static final int MAILFETCHINTERVAL_IDX = 5;

    /*
    *This is the column index of the MAILDEBUG field.
    */
    public static final String MAILDEBUG = "MAILDEBUG";
    public static final int MAILDEBUG_IDX = 6;

    /*
    *This is the column index of the PENDINGMAILSCOUNT field.
    */
    public static final String PENDINGMAILSCOUNT = "PENDINGMAILSCOUNT";
    public static final int PENDINGMAILSCOUNT_IDX = 7;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    /**
     * HELPDESKID is the last column here, at 8. Its position differs from table to table, so
     * always use the owning class's constant.
     */
    public static final int HELPDESKID_IDX = 8;

}
