package com.adventnet.asset;

/**
 * Constants for AdvMatrixReportDetails: eighteen columns at 1 to 18. REPORTID is 1, then come five
 * row groups, five column-group pairs and two summary columns.
 */
public final class ADVMATRIXREPORTDETAILS
{
    /**
     * Creates an instance of <code>ADVMATRIXREPORTDETAILS</code> 
     */
    private ADVMATRIXREPORTDETAILS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "AdvMatrixReportDetails";

    public static final java.lang.String REPORTID = "REPORTID";

    /**
     * This field is used to get index of <code>REPORTID</code> element in TableRow
     */
    public static final int REPORTID_IDX = 1;

    /**
     * ROW_GROUPn sits at position n + 1, so ROW_GROUP1 is at 2 and ROW_GROUP5 is at 6.
     */
    public static final java.lang.String ROW_GROUP1 = "ROW_GROUP1";

    /**
     * This field is used to get index of <code>ROW_GROUP1</code> element in TableRow
     */
    public static final int ROW_GROUP1_IDX = 2;

    public static final java.lang.String ROW_GROUP2 = "ROW_GROUP2";

    /**
     * This field is used to get index of <code>ROW_GROUP2</code> element in TableRow
     */
    public static final int ROW_GROUP2_IDX = 3;

    public static final java.lang.String ROW_GROUP3 = "ROW_GROUP3";

    /**
     * This field is used to get index of <code>ROW_GROUP3</code> element in TableRow
     */
    public static final int ROW_GROUP3_IDX = 4;

    public static final java.lang.String ROW_GROUP4 = "ROW_GROUP4";

    /**
     * This field is used to get index of <code>ROW_GROUP4</code> element in TableRow
     */
    public static final int ROW_GROUP4_IDX = 5;

    public static final java.lang.String ROW_GROUP5 = "ROW_GROUP5";

    /**
     * This field is used to get index of <code>ROW_GROUP5</code> element in TableRow
     */
    public static final int ROW_GROUP5_IDX = 6;

    /**
     * The first column-group pair has no numeric suffix. Treating it as n = 1, COLUMN_GROUPn is at
     * 2n + 5 and COLUMN_GROUP_BYn is at 2n + 6. So n = 1 gives 7 and 8, n = 3 gives 11 and 12, and
     * n = 5 gives 15 and 16.
     */
    public static final java.lang.String COLUMN_GROUP = "COLUMN_GROUP";

    /**
     * This field is used to get index of <code>COLUMN_GROUP</code> element in TableRow
     */
    public static final int COLUMN_GROUP_IDX = 7;

    public static final java.lang.String COLUMN_GROUP_BY = "COLUMN_GROUP_BY";

    /**
     * This field is used to get index of <code>COLUMN_GROUP_BY</code> element in TableRow
     */
    public static final int COLUMN_GROUP_BY_IDX = 8;

    public static final java.lang.String COLUMN_GROUP2 = "COLUMN_GROUP2";

    /**
     * This field is used to get index of <code>COLUMN_GROUP2</code> element in TableRow
     */
    public static final int COLUMN_GROUP2_IDX = 9;

    public static final java.lang.String COLUMN_GROUP_BY2 = "COLUMN_GROUP_BY2";

    /**
     * This field is used to get index of <code>COLUMN_GROUP_BY2</code> element in TableRow
     */
    public static final int COLUMN_GROUP_BY2_IDX = 10;

    public static final java.lang.String COLUMN_GROUP3 = "COLUMN_GROUP3";

    /**
     * This field is used to get index of <code>COLUMN_GROUP3</code> element in TableRow
     */
    public static final int COLUMN_GROUP3_IDX = 11;

    public static final java.lang.String COLUMN_GROUP_BY3 = "COLUMN_GROUP_BY3";

    /**
     * This field is used to get index of <code>COLUMN_GROUP_BY3</code> element in TableRow
     */
    public static final int COLUMN_GROUP_BY3_IDX = 12;

    public static final java.lang.String COLUMN_GROUP4 = "COLUMN_GROUP4";

    /**
     * This field is used to get index of <code>COLUMN_GROUP4</code> element in TableRow
     */
    public static final int COLUMN_GROUP4_IDX = 13;

    public static final java.lang.String COLUMN_GROUP_BY4 = "COLUMN_GROUP_BY4";

    /**
     * This field is used to get index of <code>COLUMN_GROUP_BY4</code> element in TableRow
     */
    public static final int COLUMN_GROUP_BY4_IDX = 14;

    public static final java.lang.String COLUMN_GROUP5 = "COLUMN_GROUP5";

    /**
     * This field is used to get index of <code>COLUMN_GROUP5</code> element in TableRow
     */
    public static final int COLUMN_GROUP5_IDX = 15;

    public static final java.lang.String COLUMN_GROUP_BY5 = "COLUMN_GROUP_BY5";

    /**
     * This field is used to get index of <code>COLUMN_GROUP_BY5</code> element in TableRow
     */
    public static final int COLUMN_GROUP_BY5_IDX = 16;

    /**
     * SUMMARY_COLUMN and SUMMARY_TYPE close the row at 17 and 18. A new column would take 19.
     */
    public static final java.lang.String SUMMARY_COLUMN = "SUMMARY_COLUMN";

    /**
     * This field is used to get index of <code>SUMMARY_COLUMN</code> element in TableRow
     */
    public static final int SUMMARY_COLUMN_IDX = 17;

    public static final java.lang.String SUMMARY_TYPE = "SUMMARY_TYPE";

    /**
     * This field is used to get index of <code>SUMMARY_TYPE</code> element in TableRow
     */
    public static final int SUMMARY_TYPE_IDX = 18;

}
