/*
 * Names the EscalateToMediator table and its two columns, with ESCALATETOID at 1 and HELPDESKID at
 * 2.
 */
package com.adventnet.asset;

public final class ESCALATETOMEDIATOR {

    private ESCALATETOMEDIATOR() {
    }

    public static final String TABLE = "EscalateToMediator";
    public static final String ESCALATETOID = "ESCALATETOID";
    public static final int ESCALATETOID_IDX = 1;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 2;

}
