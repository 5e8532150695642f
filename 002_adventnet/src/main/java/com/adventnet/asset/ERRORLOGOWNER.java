/*
 * Names the ErrorLogOwner table and its two columns, with ERRORLOGID at position 1 and
 * OPERATIONOWNERID at 2.
 */
package com.adventnet.asset;

public final class ERRORLOGOWNER {

    private ERRORLOGOWNER() {
    }

    public static final String TABLE = "ErrorLogOwner";
    public static final String ERRORLOGID = "ERRORLOGID";
    public static final int ERRORLOGID_IDX = 1;
    public static final String OPERATIONOWNERID = "OPERATIONOWNERID";
    public static final int OPERATIONOWNERID_IDX = 2;

}
