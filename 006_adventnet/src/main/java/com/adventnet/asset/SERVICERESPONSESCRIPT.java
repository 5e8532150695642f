/*
 * Names the ServiceResponseScript table and its three columns as strings, each with an int
 * position running 1 to 3 in declaration order.
 */
package com.adventnet.asset;

public final class SERVICERESPONSESCRIPT {

    private SERVICERESPONSESCRIPT() {
    }

    public static final String TABLE = "ServiceResponseScript" ;
    public static final String ID = "ID" ;
    public static final int ID_IDX = 1;
    public static final String SERVICEACTIONID = "SERVICEACTIONID" ;
    public static final int SERVICEACTIONID_IDX = 2;
    public static final String SCRIPT = "SCRIPT" ;
    public static final int SCRIPT_IDX = 3;
}
