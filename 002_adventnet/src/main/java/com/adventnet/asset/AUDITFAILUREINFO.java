/*
 * Names the AuditFailureInfo table and its two columns, AUDITID at index 1 and ERRORCODE at index
 * 2.
 */
package com.adventnet.asset;

public final class AUDITFAILUREINFO {

    private AUDITFAILUREINFO () {
    }

    public static final String TABLE  =  "AuditFailureInfo";
    
    public static final String AUDITID  =  "AUDITID";
    public static final int AUDITID_IDX  =  1;
    
    public static final String ERRORCODE  =  "ERRORCODE";
    public static final int ERRORCODE_IDX  =  2;
    
}
