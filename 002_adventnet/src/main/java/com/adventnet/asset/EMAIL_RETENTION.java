/*
 * Names the Email_Retention table, whose string keeps the underscore and mixed case, and its four
 * columns with positions 1 to 4.
 */
package com.adventnet.asset;

public final class EMAIL_RETENTION {

    private EMAIL_RETENTION() {
    }

    public static final String TABLE = "Email_Retention";
    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String EMAILID = "EMAILID";
    public static final int EMAILID_IDX = 2;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 3;
    public static final String IS_SYSTEM_DEFINED = "IS_SYSTEM_DEFINED";
    public static final int IS_SYSTEM_DEFINED_IDX = 4;

}
