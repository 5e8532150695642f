/*
 * Holds the ADSBlockUserConfig table name and its five column names, each paired with a position
 * from 1 to 5 in declared order.
 */
package com.adventnet.adsf;

public final class ADSBLOCKUSERCONFIG
{
    private ADSBLOCKUSERCONFIG(){
    }

    public static final String TABLE="ADSBlockUserConfig";

    public static final String UNIQUE_ID="UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;

    public static final String IS_ENABLED="IS_ENABLED";
    public static final int IS_ENABLED_IDX=2;

    /**
     * MAX_ATTEMPTS, RESET_TIME and BLOCKING_DURATION appear here only as names and positions. This
     * class fixes no units or limits for them.
     */
    public static final String MAX_ATTEMPTS="MAX_ATTEMPTS";
    public static final int MAX_ATTEMPTS_IDX=3;

    public static final String RESET_TIME="RESET_TIME";
    public static final int RESET_TIME_IDX=4;

    public static final String BLOCKING_DURATION="BLOCKING_DURATION";
    public static final int BLOCKING_DURATION_IDX=5;

}
