/*
 * Names the DiscoveryDetails table and its six columns, indexed 1 to 6 in declaration order.
 */
package com.adventnet.asset;

public final class DISCOVERYDETAILS {

    private DISCOVERYDETAILS() {
    }

    public static final String TABLE = "DiscoveryDetails";
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 2;
    /**
     * NETWORKID uses the same string as the column of that name in DiscoveryConfiguration, and
     * DEVICETYPEID matches the one in DeviceTypes, but their indexes here are 3 and 4 rather than
     * 1.
     */
    public static final String NETWORKID = "NETWORKID";
    public static final int NETWORKID_IDX = 3;
    public static final String DEVICETYPEID = "DEVICETYPEID";
    public static final int DEVICETYPEID_IDX = 4;
    public static final String WINDOWSAGENTSCAN = "WINDOWSAGENTSCAN";
    public static final int WINDOWSAGENTSCAN_IDX = 5;
    public static final String CREDENTIALID = "CREDENTIALID";
    public static final int CREDENTIALID_IDX = 6;

}
