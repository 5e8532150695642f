package com.adventnet.asset;

/**
 * Two columns: CONFFILEID at 1 and HELPDESKID at 2.
 */
public final class CONFFILETOHELPDESK 
{

    private CONFFILETOHELPDESK(){}

    public static final String TABLE = "ConfFileToHelpdesk";

    /*
    *This is the column index of the CONFFILEID field.
    */
    public static final String CONFFILEID = "CONFFILEID";
    public static final int CONFFILEID_IDX = 1;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 2;

}
