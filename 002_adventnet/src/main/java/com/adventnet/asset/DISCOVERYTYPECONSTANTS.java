/*
 * Names the DiscoveryTypeConstants table and its three columns as static strings, each paired with
 * its 1-based position.
 */
package com.adventnet.asset;

public final class DISCOVERYTYPECONSTANTS {

    private DISCOVERYTYPECONSTANTS() {
    }

    public static final String TABLE = "DiscoveryTypeConstants";
    public static final String TYPEID = "TYPEID";
    public static final int TYPEID_IDX = 1;
    public static final String TYPENAME = "TYPENAME";
    public static final int TYPENAME_IDX = 2;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 3;

}
