/*
 * Names the SubscriptionAction table and its seven columns with positions 1 to 7 in declaration
 * order.
 */
package com.adventnet.asset;

public final class SUBSCRIPTIONACTION {

    private SUBSCRIPTIONACTION() {
    }

    public static final String TABLE = "SubscriptionAction" ;
    public static final String SUBSCRIPTIONACTIONID = "SUBSCRIPTIONACTIONID" ;
    public static final int SUBSCRIPTIONACTIONID_IDX = 1;
    public static final String SERVICEACTIONID = "SERVICEACTIONID" ;
    public static final int SERVICEACTIONID_IDX = 2;
    public static final String ISENABLED = "ISENABLED" ;
    public static final int ISENABLED_IDX = 3;
    public static final String EVENT = "EVENT" ;
    public static final int EVENT_IDX = 4;
    public static final String NAME = "NAME" ;
    public static final int NAME_IDX = 5;
    public static final String DESCRIPTION = "DESCRIPTION" ;
    public static final int DESCRIPTION_IDX = 6;
    /**
     * Unlike the other columns of this table, this one keeps an underscore in both the constant
     * and its string value, so code matching the column by exact string must use
     * "OVERRIDE_PAYLOAD".
     */
    public static final String OVERRIDE_PAYLOAD = "OVERRIDE_PAYLOAD" ;
    public static final int OVERRIDE_PAYLOAD_IDX = 7;
}
