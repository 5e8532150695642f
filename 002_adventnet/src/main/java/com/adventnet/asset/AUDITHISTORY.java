/*
 * Names the AuditHistory table and its nine columns, pairing each column name with an index from 1
 * to 9 in declaration order.
 */
package com.adventnet.asset;

public final class AUDITHISTORY {

    /**
     * The private constructor blocks outside instances, so only the static constants are
     * reachable.
     */
    private AUDITHISTORY () {
    }

    public static final String TABLE  =  "AuditHistory";
    
    public static final String AUDITID  =  "AUDITID";
    /**
     * AUDITID is the same column name that AUDITFAILUREINFO also declares at index 1.
     */
    public static final int AUDITID_IDX  =  1;
    
    public static final String WORKSTATIONID  =  "WORKSTATIONID";
    public static final int WORKSTATIONID_IDX  =  2;
    
    public static final String AUDITTIME  =  "AUDITTIME";
    public static final int AUDITTIME_IDX  =  3;
    
    public static final String AUDITSTATUS  =  "AUDITSTATUS";
    public static final int AUDITSTATUS_IDX  =  4;
    
    public static final String AUDITTOKEN  =  "AUDITTOKEN";
    public static final int AUDITTOKEN_IDX  =  5;
    
    public static final String COMMENTS  =  "COMMENTS";
    public static final int COMMENTS_IDX  =  6;
    
    public static final String SCANMODE  =  "SCANMODE";
    public static final int SCANMODE_IDX  =  7;
    
    public static final String SCANTYPE  =  "SCANTYPE";
    public static final int SCANTYPE_IDX  =  8;
    
    /**
     * ISDELTASCAN ends the list at index 9.
     */
    public static final String ISDELTASCAN  =  "ISDELTASCAN";
    public static final int ISDELTASCAN_IDX  =  9;
    
}
