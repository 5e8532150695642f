/*
 * Names the DowngradeLicenses table and its five columns, indexed 1 to 5 in declaration order.
 */
package com.adventnet.asset;

public final class DOWNGRADELICENSES {

    private DOWNGRADELICENSES() {
    }

    public static final String TABLE = "DowngradeLicenses";
    public static final String ULID = "ULID";
    public static final int ULID_IDX = 1;
    /**
     * BASELICENSEID and DOWNGRADEDLICENSEID are distinct columns at 2 and 3, as are DOWNGRADEDFROM
     * and DOWNGRADEDTO at 4 and 5.
     */
    public static final String BASELICENSEID = "BASELICENSEID";
    public static final int BASELICENSEID_IDX = 2;
    public static final String DOWNGRADEDLICENSEID = "DOWNGRADEDLICENSEID";
    public static final int DOWNGRADEDLICENSEID_IDX = 3;
    public static final String DOWNGRADEDFROM = "DOWNGRADEDFROM";
    public static final int DOWNGRADEDFROM_IDX = 4;
    public static final String DOWNGRADEDTO = "DOWNGRADEDTO";
    public static final int DOWNGRADEDTO_IDX = 5;

}
