/*
 * Names the ESMSequenceConfig table and its three columns as static constants, with START_SEQUENCE
 * at 1, END_SEQUENCE at 2 and HELPDESKID at 3.
 */
package com.adventnet.asset;

public final class ESMSEQUENCECONFIG {

    private ESMSEQUENCECONFIG() {
    }

    public static final String TABLE = "ESMSequenceConfig";
    public static final String START_SEQUENCE = "START_SEQUENCE";
    public static final int START_SEQUENCE_IDX = 1;
    public static final String END_SEQUENCE = "END_SEQUENCE";
    public static final int END_SEQUENCE_IDX = 2;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 3;

}
