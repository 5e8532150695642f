/*
 * Names the AssetNotificationEmailIDs table and its three columns, each with an index from 1 to 3
 * in declaration order.
 */
package com.adventnet.asset;

public final class ASSETNOTIFICATIONEMAILIDS {

    private ASSETNOTIFICATIONEMAILIDS () {
    }

    public static final String TABLE  =  "AssetNotificationEmailIDs";
    
    public static final String ASSETNOTIFICATIONEMAILID  =  "ASSETNOTIFICATIONEMAILID";
    public static final int ASSETNOTIFICATIONEMAILID_IDX  =  1;
    
    public static final String ASSETNOTIFICATIONID  =  "ASSETNOTIFICATIONID";
    /**
     * Uses the same column name string as the first column of ASSETNOTIFICATION, though its index
     * here is 2 rather than 1.
     */
    public static final int ASSETNOTIFICATIONID_IDX  =  2;
    
    public static final String EMAILID  =  "EMAILID";
    public static final int EMAILID_IDX  =  3;
    
}
