/*
 * Names the DiscoveryConfiguration table and its nine columns as constants. Each _IDX value counts
 * the column's place in declaration order starting at 1, so WINDOWSAGENTSCAN, listed last, gets 9.
 */
package com.adventnet.asset;

public final class DISCOVERYCONFIGURATION {

    /**
     * A private constructor on a final class means the type can be neither created nor extended.
     */
    private DISCOVERYCONFIGURATION() {
    }

    public static final String TABLE = "DiscoveryConfiguration";
    public static final String NETWORKID = "NETWORKID";
    public static final int NETWORKID_IDX = 1;
    public static final String NETWORKADDRESS = "NETWORKADDRESS";
    public static final int NETWORKADDRESS_IDX = 2;
    /**
     * Each column string equals its field name exactly, so FROMIPADDRESS can be passed wherever
     * that literal text is expected.
     */
    public static final String FROMIPADDRESS = "FROMIPADDRESS";
    public static final int FROMIPADDRESS_IDX = 3;
    public static final String TOIPADDRESS = "TOIPADDRESS";
    public static final int TOIPADDRESS_IDX = 4;
    public static final String ISRANGESCAN = "ISRANGESCAN";
    public static final int ISRANGESCAN_IDX = 5;
    public static final String DISCOVERYSTATUS = "DISCOVERYSTATUS";
    public static final int DISCOVERYSTATUS_IDX = 6;
    public static final String LASTDISCOVEREDTIME = "LASTDISCOVEREDTIME";
    public static final int LASTDISCOVEREDTIME_IDX = 7;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 8;
    public static final String WINDOWSAGENTSCAN = "WINDOWSAGENTSCAN";
    public static final int WINDOWSAGENTSCAN_IDX = 9;

}
