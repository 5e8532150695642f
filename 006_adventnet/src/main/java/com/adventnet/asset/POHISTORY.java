/*
 * Column constants for the POHistory table: seven names with one-based positions 1 to 7, laid out
 * much like LIFECYCLEHISTORY.
 */
package com.adventnet.asset;



public final class POHISTORY
{
    private POHISTORY()
    {
    }

    public static final String TABLE="POHistory";
    public static final String HISTORYID= "HISTORYID";
    public static final int HISTORYID_IDX=1;
    public static final String PURCHASEORDERID= "PURCHASEORDERID";
    public static final int PURCHASEORDERID_IDX=2;
    public static final String OPERATIONOWNERID= "OPERATIONOWNERID";
    public static final int OPERATIONOWNERID_IDX=3;
    public static final String OPERATIONTIME= "OPERATIONTIME";
    public static final int OPERATIONTIME_IDX=4;
    /**
     * After HISTORYID, OPERATIONOWNERID and OPERATIONTIME at 1, 3 and 4, as in LIFECYCLEHISTORY,
     * this table adds NOTIFICATIONID at 5 and COMMENTS at 6, which puts OPERATION at 7 rather than
     * 5.
     */
    public static final String NOTIFICATIONID= "NOTIFICATIONID";
    public static final int NOTIFICATIONID_IDX=5;
    public static final String COMMENTS= "COMMENTS";
    public static final int COMMENTS_IDX=6;
    public static final String OPERATION= "OPERATION";
    public static final int OPERATION_IDX=7;
  
}
