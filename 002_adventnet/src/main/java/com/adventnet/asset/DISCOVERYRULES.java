/*
 * Names the DiscoveryRules table and its seven columns with 1-based positions in declaration
 * order.
 */
package com.adventnet.asset;

public final class DISCOVERYRULES {

    private DISCOVERYRULES() {
    }

    public static final String TABLE = "DiscoveryRules";
    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    public static final int PRIMARYKEYID_IDX = 1;
    public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
    public static final int COMPONENTTYPEID_IDX = 2;
    /**
     * The three CRITERIA columns carry the same strings as in DeviceIdentification. Here they sit
     * one place later, at 3 to 5 instead of 2 to 4, because COMPONENTTYPEID comes before them.
     */
    public static final String CRITERIATABLE = "CRITERIATABLE";
    public static final int CRITERIATABLE_IDX = 3;
    public static final String CRITERIACOLUMN = "CRITERIACOLUMN";
    public static final int CRITERIACOLUMN_IDX = 4;
    public static final String CRITERIAVALUE = "CRITERIAVALUE";
    public static final int CRITERIAVALUE_IDX = 5;
    public static final String CITYPEID = "CITYPEID";
    public static final int CITYPEID_IDX = 6;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 7;

}
