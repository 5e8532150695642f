/*
 * Names the DiscoveryProtocols table and its two columns, with DEVICETYPEID at position 1 and
 * PROTOCOLID at 2.
 */
package com.adventnet.asset;

public final class DISCOVERYPROTOCOLS {

    private DISCOVERYPROTOCOLS() {
    }

    public static final String TABLE = "DiscoveryProtocols";
    public static final String DEVICETYPEID = "DEVICETYPEID";
    public static final int DEVICETYPEID_IDX = 1;
    public static final String PROTOCOLID = "PROTOCOLID";
    public static final int PROTOCOLID_IDX = 2;

}
