package com.adventnet.asset;

/**
 * Name constants for ResourceLease. STARTTIME and ENDTIME sit at positions 2 and 3, ahead of the
 * two escalation columns.
 */
public final class RESOURCELEASE
{
    private RESOURCELEASE(){}
    public static final String TABLE = "ResourceLease";
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    public static final String STARTTIME = "STARTTIME";
    public static final int STARTTIME_IDX = 2;
    public static final String ENDTIME = "ENDTIME";
    public static final int ENDTIME_IDX = 3;
    /**
    <p>Escalate the resource issue to the configured escalate TO ID,before dispathment upto configured time</p>
    **/
    public static final String ESCALATEBEFORE = "ESCALATEBEFORE";
    public static final int ESCALATEBEFORE_IDX = 4;
    /**
    <p>Escalate to configured Escalate TO ID</p>
    **/
    public static final String ESCALATETOID = "ESCALATETOID";
    /**
     * Index 5 is the highest here. Keep every index in step with the column order if the table
     * changes.
     */
    public static final int ESCALATETOID_IDX = 5;
 
}
