/*
 * Names the DeviceTypes table and its three columns, pairing each column string with its 1-based
 * position, from 1 to 3.
 */
package com.adventnet.asset;

public final class DEVICETYPES {

    private DEVICETYPES() {
    }

    public static final String TABLE = "DeviceTypes";
    public static final String DEVICETYPEID = "DEVICETYPEID";
    public static final int DEVICETYPEID_IDX = 1;
    public static final String DEVICETYPE = "DEVICETYPE";
    public static final int DEVICETYPE_IDX = 2;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 3;

}
