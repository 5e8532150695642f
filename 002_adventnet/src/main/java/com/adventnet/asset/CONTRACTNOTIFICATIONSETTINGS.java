package com.adventnet.asset;

/**
 * Four columns numbered 1 to 4, with its own ID column first and CONTRACTID second.
 */
public final class CONTRACTNOTIFICATIONSETTINGS 
{

    private CONTRACTNOTIFICATIONSETTINGS(){}

    public static final String TABLE = "ContractNotificationSettings";

    /*
    *This is the column index of the ID field.
    */
    public static final String ID = "ID";
    public static final int ID_IDX = 1;

    /*
    *This is the column index of the CONTRACTID field.
    */
    public static final String CONTRACTID = "CONTRACTID";
    public static final int CONTRACTID_IDX = 2;

    /*
    *This is the column index of the DAYS field.
    */
    public static final String DAYS = "DAYS";
    public static final int DAYS_IDX = 3;

    /*
    *This is the column index of the ISSENT field.
    */
    public static final String ISSENT = "ISSENT";
    /**
     * ISSENT is the last column, at 4.
     */
    public static final int ISSENT_IDX = 4;

}
