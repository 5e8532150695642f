package com.adventnet.asset;

/**
 * Constants for AdminAuditHistoryDiff: eight columns at 1 to 8. HISTORYDIFFID takes 1, so
 * HISTORYID moves to 2.
 */
public final class ADMINAUDITHISTORYDIFF
{
    /**
     * Creates an instance of <code>ADMINAUDITHISTORYDIFF</code> 
     */
    private ADMINAUDITHISTORYDIFF()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "AdminAuditHistoryDiff";

    public static final java.lang.String HISTORYDIFFID = "HISTORYDIFFID";

    /**
     * This field is used to get index of <code>HISTORYDIFFID</code> element in TableRow
     */
    public static final int HISTORYDIFFID_IDX = 1;

    public static final java.lang.String HISTORYID = "HISTORYID";

    /**
     * This field is used to get index of <code>HISTORYID</code> element in TableRow
     */
    public static final int HISTORYID_IDX = 2;

    public static final java.lang.String COLUMNNAME = "COLUMNNAME";

    /**
     * This field is used to get index of <code>COLUMNNAME</code> element in TableRow
     */
    public static final int COLUMNNAME_IDX = 3;

    /**
     * The plain values are at 4 and 5 and the encrypted values at 6 and 7. Each encrypted column
     * sits two positions after its plain counterpart: 4 to 6 and 5 to 7.
     */
    public static final java.lang.String PREV_VALUE = "PREV_VALUE";

    /**
     * This field is used to get index of <code>PREV_VALUE</code> element in TableRow
     */
    public static final int PREV_VALUE_IDX = 4;

    public static final java.lang.String CURRENT_VALUE = "CURRENT_VALUE";

    /**
     * This field is used to get index of <code>CURRENT_VALUE</code> element in TableRow
     */
    public static final int CURRENT_VALUE_IDX = 5;

    public static final java.lang.String PREV_ENCRYPTED_VALUE = "PREV_ENCRYPTED_VALUE";

    /**
     * This field is used to get index of <code>PREV_ENCRYPTED_VALUE</code> element in TableRow
     */
    public static final int PREV_ENCRYPTED_VALUE_IDX = 6;

    public static final java.lang.String CURRENT_ENCRYPTED_VALUE = "CURRENT_ENCRYPTED_VALUE";

    /**
     * This field is used to get index of <code>CURRENT_ENCRYPTED_VALUE</code> element in TableRow
     */
    public static final int CURRENT_ENCRYPTED_VALUE_IDX = 7;

    /**
     * HELPDESKID is the last column at 8.
     */
    public static final java.lang.String HELPDESKID = "HELPDESKID";

    /**
     * This field is used to get index of <code>HELPDESKID</code> element in TableRow
     */
    public static final int HELPDESKID_IDX = 8;

}
