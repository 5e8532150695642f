/*
 * Names the AssetNotification table and its six columns; each column string equals its constant's
 * name and has an index from 1 to 6 in declaration order.
 */
package com.adventnet.asset;

public final class ASSETNOTIFICATION {

    /**
     * The private constructor leaves the static constants as the only members callers can use.
     */
    private ASSETNOTIFICATION () {
    }

    public static final String TABLE  =  "AssetNotification";
    
    public static final String ASSETNOTIFICATIONID  =  "ASSETNOTIFICATIONID";
    public static final int ASSETNOTIFICATIONID_IDX  =  1;
    
    public static final String ASSETNOTIFICATIONNAME  =  "ASSETNOTIFICATIONNAME";
    public static final int ASSETNOTIFICATIONNAME_IDX  =  2;
    
    public static final String ISENABLED  =  "ISENABLED";
    public static final int ISENABLED_IDX  =  3;
    
    public static final String ESCALATETOID  =  "ESCALATETOID";
    public static final int ESCALATETOID_IDX  =  4;
    
    public static final String ESCALATEBEFORE  =  "ESCALATEBEFORE";
    public static final int ESCALATEBEFORE_IDX  =  5;
    
    public static final String HELPDESKID  =  "HELPDESKID";
    public static final int HELPDESKID_IDX  =  6;
    
}
