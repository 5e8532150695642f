/*
 * Holds the name of the DeviceIdentification table and its six columns as static constants, each
 * column string paired with an _IDX giving its 1-based position in declaration order.
 */
package com.adventnet.asset;

public final class DEVICEIDENTIFICATION {

    /**
     * Private, so no instance is ever made and every member is read statically, as in
     * DEVICEIDENTIFICATION.TABLE.
     */
    private DEVICEIDENTIFICATION() {
    }

    public static final String TABLE = "DeviceIdentification";
    public static final String DEVICEIDENTIFICATIONID = "DEVICEIDENTIFICATIONID";
    public static final int DEVICEIDENTIFICATIONID_IDX = 1;
    public static final String CRITERIATABLE = "CRITERIATABLE";
    public static final int CRITERIATABLE_IDX = 2;
    public static final String CRITERIACOLUMN = "CRITERIACOLUMN";
    public static final int CRITERIACOLUMN_IDX = 3;
    public static final String CRITERIAVALUE = "CRITERIAVALUE";
    public static final int CRITERIAVALUE_IDX = 4;
    public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
    public static final int COMPONENTTYPEID_IDX = 5;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 6;

}
