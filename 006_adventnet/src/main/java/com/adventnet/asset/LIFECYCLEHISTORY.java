/*
 * Column names and one-based positions, 1 to 6, for the LifecycleHistory table, exposed as static
 * constants of a class that cannot be instantiated.
 */
package com.adventnet.asset;



public final class LIFECYCLEHISTORY
{
    private LIFECYCLEHISTORY()
    {
    }

    public static final String TABLE="LifecycleHistory";
    /**
     * HISTORYID at 1 is the same column name that LIFECYCLEHISTORYDIFF lists at its position 2.
     */
    public static final String HISTORYID= "HISTORYID";
    public static final int HISTORYID_IDX=1;
    public static final String LIFECYCLEID= "LIFECYCLEID";
    public static final int LIFECYCLEID_IDX=2;
    public static final String OPERATIONOWNERID= "OPERATIONOWNERID";
    public static final int OPERATIONOWNERID_IDX=3;
    public static final String OPERATIONTIME= "OPERATIONTIME";
    public static final int OPERATIONTIME_IDX=4;
    public static final String OPERATION= "OPERATION";
    public static final int OPERATION_IDX=5;
    public static final String DETAILS= "DETAILS";
    public static final int DETAILS_IDX=6;
  
}
