/*
 * Names the AuditConfiguration table and its three columns, with indexes 1 to 3 in the order
 * declared.
 */
package com.adventnet.asset;

public final class AUDITCONFIGURATION {

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private AUDITCONFIGURATION () {
    }

    public static final String TABLE  =  "AuditConfiguration";
    
    public static final String AUDITCONFIGID  =  "AUDITCONFIGID";
    public static final int AUDITCONFIGID_IDX  =  1;
    
    public static final String CLEANUPINTERVAL  =  "CLEANUPINTERVAL";
    public static final int CLEANUPINTERVAL_IDX  =  2;
    
    public static final String HELPDESKID  =  "HELPDESKID";
    public static final int HELPDESKID_IDX  =  3;
    
}
