package com.adventnet.adsf;

/**
 * Constants for ADSUsersBadLoginStatus: six columns at 1 to 6.
 */
public final class ADSUSERSBADLOGINSTATUS
{
    /**
     * Creates an instance of <code>ADSUSERSBADLOGINSTATUS</code> 
     */
    private ADSUSERSBADLOGINSTATUS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSUsersBadLoginStatus";

    public static final java.lang.String LOGIN_NAME = "LOGIN_NAME";

    /**
     * This field is used to get index of <code>LOGIN_NAME</code> element in TableRow
     */
    public static final int LOGIN_NAME_IDX = 1;

    public static final java.lang.String DOMAIN_NAME = "DOMAIN_NAME";

    /**
     * This field is used to get index of <code>DOMAIN_NAME</code> element in TableRow
     */
    public static final int DOMAIN_NAME_IDX = 2;

    public static final java.lang.String BAD_LOGIN_COUNT = "BAD_LOGIN_COUNT";

    /**
     * This field is used to get index of <code>BAD_LOGIN_COUNT</code> element in TableRow
     */
    public static final int BAD_LOGIN_COUNT_IDX = 3;

    /**
     * LAST_BAD_LOGIN_TIME is declared and numbered before FIRST_BAD_LOGIN_TIME, at 4 then 5.
     * Reading the pair by index means 5 for the first time and 4 for the last.
     */
    public static final java.lang.String LAST_BAD_LOGIN_TIME = "LAST_BAD_LOGIN_TIME";

    /**
     * This field is used to get index of <code>LAST_BAD_LOGIN_TIME</code> element in TableRow
     */
    public static final int LAST_BAD_LOGIN_TIME_IDX = 4;

    public static final java.lang.String FIRST_BAD_LOGIN_TIME = "FIRST_BAD_LOGIN_TIME";

    /**
     * This field is used to get index of <code>FIRST_BAD_LOGIN_TIME</code> element in TableRow
     */
    public static final int FIRST_BAD_LOGIN_TIME_IDX = 5;

    /**
     * BLOCKING_STATUS closes the row at 6.
     */
    public static final java.lang.String BLOCKING_STATUS = "BLOCKING_STATUS";

    /**
     * This field is used to get index of <code>BLOCKING_STATUS</code> element in TableRow
     */
    public static final int BLOCKING_STATUS_IDX = 6;

}
