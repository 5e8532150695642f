/*
 * Names the DuplicateServiceTags table and its six columns, each with its 1-based position in
 * declaration order.
 */
package com.adventnet.asset;

public final class DUPLICATESERVICETAGS {

    private DUPLICATESERVICETAGS() {
    }

    public static final String TABLE = "DuplicateServiceTags";
    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    /**
     * MATCHEDWSNAME and SCANNEDWSNAME are two separate columns at positions 2 and 3, and their
     * strings differ only in the first part.
     */
    public static final String MATCHEDWSNAME = "MATCHEDWSNAME";
    public static final int MATCHEDWSNAME_IDX = 2;
    public static final String SCANNEDWSNAME = "SCANNEDWSNAME";
    public static final int SCANNEDWSNAME_IDX = 3;
    public static final String SERVICETAG = "SERVICETAG";
    public static final int SERVICETAG_IDX = 4;
    public static final String MACADDRESS = "MACADDRESS";
    public static final int MACADDRESS_IDX = 5;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 6;

}
