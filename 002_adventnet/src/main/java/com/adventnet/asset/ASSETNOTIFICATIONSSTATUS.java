/*
 * Names the AssetNotificationsStatus table and its three columns, numbering their indexes 1 to 3
 * in the order declared.
 */
package com.adventnet.asset;

public final class ASSETNOTIFICATIONSSTATUS {

    /**
     * Private, so the class cannot be instantiated from outside and serves only its static
     * constants.
     */
    private ASSETNOTIFICATIONSSTATUS () {
    }

    public static final String TABLE  =  "AssetNotificationsStatus";
    
    public static final String RESOURCEID  =  "RESOURCEID";
    public static final int RESOURCEID_IDX  =  1;
    
    public static final String ASSETEXPIRYNOTIFICATIONSTATUS  =  "ASSETEXPIRYNOTIFICATIONSTATUS";
    public static final int ASSETEXPIRYNOTIFICATIONSTATUS_IDX  =  2;
    
    public static final String WARRANTYEXPIRYNOTIFICATIONSTATUS  =  "WARRANTYEXPIRYNOTIFICATIONSTATUS";
    public static final int WARRANTYEXPIRYNOTIFICATIONSTATUS_IDX  =  3;
    
}
