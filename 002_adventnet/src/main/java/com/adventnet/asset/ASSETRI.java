/*
 * Names the AssetRI table and its two columns, ITEMID at index 1 and ASSETID at index 2.
 */
package com.adventnet.asset;

public final class ASSETRI {

    private ASSETRI () {
    }

    public static final String TABLE  =  "AssetRI";
    
    public static final String ITEMID  =  "ITEMID";
    public static final int ITEMID_IDX  =  1;
    
    public static final String ASSETID  =  "ASSETID";
    public static final int ASSETID_IDX  =  2;
    
}
