/*
 * Names the ServiceRequestData table and its three columns, pairing each column string with its
 * 1-based position so callers can address a column by name or by index.
 */
package com.adventnet.asset;

public final class SERVICEREQUESTDATA {

    private SERVICEREQUESTDATA() {
    }

    public static final String TABLE = "ServiceRequestData" ;
    public static final String SERVICEREQUESTDATAID = "SERVICEREQUESTDATAID" ;
    public static final int SERVICEREQUESTDATAID_IDX = 1;
    public static final String SERVICEACTIONID = "SERVICEACTIONID" ;
    public static final int SERVICEACTIONID_IDX = 2;
    public static final String DATA = "DATA" ;
    public static final int DATA_IDX = 3;
}
