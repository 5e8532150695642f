/*
 * Names the PendingUploadRecords table and its six columns, each with a one-based position from 1
 * to 6.
 */
package com.adventnet.asset;



public final class PENDINGUPLOADRECORDS
{
    private PENDINGUPLOADRECORDS()
    {
    }

    public static final String TABLE="PendingUploadRecords";
    public static final String RECORDID= "RECORDID";
    public static final int RECORDID_IDX=1;
    public static final String MODULEID= "MODULEID";
    public static final int MODULEID_IDX=2;
    /**
     * PKCOLUMNVALUE at 3 comes before the operation columns, OPERATIONID at 4 and OPERATIONTIME at
     * 5.
     */
    public static final String PKCOLUMNVALUE= "PKCOLUMNVALUE";
    public static final int PKCOLUMNVALUE_IDX=3;
    public static final String OPERATIONID= "OPERATIONID";
    public static final int OPERATIONID_IDX=4;
    public static final String OPERATIONTIME= "OPERATIONTIME";
    public static final int OPERATIONTIME_IDX=5;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=6;
  
}
