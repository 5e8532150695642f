/*
 * Names the EscalateToN table and its four columns with 1-based positions; ESCALATETOID appears
 * here at 2, while in EscalateToMediator it is at 1.
 */
package com.adventnet.asset;

public final class ESCALATETON {

    private ESCALATETON() {
    }

    public static final String TABLE = "EscalateToN";
    public static final String ESCALATETONID = "ESCALATETONID";
    public static final int ESCALATETONID_IDX = 1;
    public static final String ESCALATETOID = "ESCALATETOID";
    public static final int ESCALATETOID_IDX = 2;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 3;
    public static final String ORGROLEID = "ORGROLEID";
    public static final int ORGROLEID_IDX = 4;

}
