/*
 * Holds the ADSCache table name and its three columns: UNIQUE_ID at 1, CACHE_KEY at 2 and
 * CACHE_VALUE at 3.
 */
package com.adventnet.adsf;

public final class ADSCACHE
{
    private ADSCACHE(){
    }

    public static final String TABLE="ADSCache";

    public static final String UNIQUE_ID="UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;

    public static final String CACHE_KEY="CACHE_KEY";
    public static final int CACHE_KEY_IDX=2;

    public static final String CACHE_VALUE="CACHE_VALUE";
    public static final int CACHE_VALUE_IDX=3;

}
