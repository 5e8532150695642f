/*
 * Names the DynamicUserCriteria table and its five columns, each with its 1-based position, from
 * ID at 1 to HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class DYNAMICUSERCRITERIA {

    private DYNAMICUSERCRITERIA() {
    }

    public static final String TABLE = "DynamicUserCriteria";
    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String FIELDID = "FIELDID";
    public static final int FIELDID_IDX = 2;
    /**
     * ID above is this table's own column string, and the same text names a column in
     * DuplicateServiceTags too.
     */
    public static final String CRITERIAID = "CRITERIAID";
    public static final int CRITERIAID_IDX = 3;
    public static final String OPERATOR = "OPERATOR";
    public static final int OPERATOR_IDX = 4;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 5;

}
