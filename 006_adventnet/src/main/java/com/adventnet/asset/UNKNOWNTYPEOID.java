/*
 * Names the UnknownTypeOID table and its seven columns with positions 1 to 7. OID and MODELOID are
 * separate columns at 2 and 5, and the UNKNOWNTYPEOIDID string comes first.
 */
package com.adventnet.asset;

public final class UNKNOWNTYPEOID {

    private UNKNOWNTYPEOID() {
    }

    public static final String TABLE = "UnknownTypeOID" ;
    public static final String UNKNOWNTYPEOIDID = "UNKNOWNTYPEOIDID" ;
    public static final int UNKNOWNTYPEOIDID_IDX = 1;
    public static final String OID = "OID" ;
    public static final int OID_IDX = 2;
    public static final String SYSDESCR = "SYSDESCR" ;
    public static final int SYSDESCR_IDX = 3;
    public static final String DEVICENAME = "DEVICENAME" ;
    public static final int DEVICENAME_IDX = 4;
    public static final String MODELOID = "MODELOID" ;
    public static final int MODELOID_IDX = 5;
    public static final String VENDORID = "VENDORID" ;
    public static final int VENDORID_IDX = 6;
    public static final String HELPDESKID = "HELPDESKID" ;
    public static final int HELPDESKID_IDX = 7;
}
