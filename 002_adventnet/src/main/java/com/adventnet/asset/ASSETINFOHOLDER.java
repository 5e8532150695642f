/*
 * Names the AssetInfoHolder table and its five columns, pairing each column name with a position
 * index numbered 1 through 5 in declaration order.
 */
package com.adventnet.asset;

public final class ASSETINFOHOLDER {

    /**
     * Private, so no instance can be made from outside the class; only the static fields are meant
     * to be read.
     */
    private ASSETINFOHOLDER () {
    }

    public static final String TABLE  =  "AssetInfoHolder";
    
    public static final String ASSETINFOID  =  "ASSETINFOID";
    public static final int ASSETINFOID_IDX  =  1;
    
    public static final String TABLEINFO  =  "TABLEINFO";
    public static final int TABLEINFO_IDX  =  2;
    
    public static final String COLUMNINFO  =  "COLUMNINFO";
    public static final int COLUMNINFO_IDX  =  3;
    
    public static final String OID  =  "OID";
    public static final int OID_IDX  =  4;
    
    public static final String HELPDESKID  =  "HELPDESKID";
    public static final int HELPDESKID_IDX  =  5;
    
}
