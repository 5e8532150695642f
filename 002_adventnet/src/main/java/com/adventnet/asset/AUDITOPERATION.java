/*
 * Names the AuditOperation table and its two columns, OPERATION at index 1 and OPERATIONSTRING at
 * index 2.
 */
package com.adventnet.asset;

public final class AUDITOPERATION {

    private AUDITOPERATION () {
    }

    public static final String TABLE  =  "AuditOperation";
    
    public static final String OPERATION  =  "OPERATION";
    public static final int OPERATION_IDX  =  1;
    
    public static final String OPERATIONSTRING  =  "OPERATIONSTRING";
    public static final int OPERATIONSTRING_IDX  =  2;
    
}
