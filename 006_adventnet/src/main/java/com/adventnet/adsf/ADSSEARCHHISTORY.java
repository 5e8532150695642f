package com.adventnet.adsf;

/**
 * Constants for the ADSSearchHistory table: ten columns numbered 1 to 10 in declaration order.
 * Inserting a column mid-list would renumber every later *_IDX, so an addition goes at the end
 * with the next number.
 */
public final class ADSSEARCHHISTORY
{
    /**
     * Creates an instance of <code>ADSSEARCHHISTORY</code> 
     */
    private ADSSEARCHHISTORY()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSSearchHistory";

    /**
     * SEARCH_ID is position 1, the first of the ten columns.
     */
    public static final java.lang.String SEARCH_ID = "SEARCH_ID";

    /**
     * This field is used to get index of <code>SEARCH_ID</code> element in TableRow
     */
    public static final int SEARCH_ID_IDX = 1;

    public static final java.lang.String USER_ID = "USER_ID";

    /**
     * This field is used to get index of <code>USER_ID</code> element in TableRow
     */
    public static final int USER_ID_IDX = 2;

    public static final java.lang.String REPORT_ID = "REPORT_ID";

    /**
     * This field is used to get index of <code>REPORT_ID</code> element in TableRow
     */
    public static final int REPORT_ID_IDX = 3;

    public static final java.lang.String MENU_NAME = "MENU_NAME";

    /**
     * This field is used to get index of <code>MENU_NAME</code> element in TableRow
     */
    public static final int MENU_NAME_IDX = 4;

    public static final java.lang.String TAB_NAME = "TAB_NAME";

    /**
     * This field is used to get index of <code>TAB_NAME</code> element in TableRow
     */
    public static final int TAB_NAME_IDX = 5;

    public static final java.lang.String SUBTAB_NAME = "SUBTAB_NAME";

    /**
     * This field is used to get index of <code>SUBTAB_NAME</code> element in TableRow
     */
    public static final int SUBTAB_NAME_IDX = 6;

    /**
     * The three search counters sit together at 7, 8 and 9. Swapping their numbers would change
     * which value each index reads.
     */
    public static final java.lang.String SEARCH_COUNT = "SEARCH_COUNT";

    /**
     * This field is used to get index of <code>SEARCH_COUNT</code> element in TableRow
     */
    public static final int SEARCH_COUNT_IDX = 7;

    public static final java.lang.String SEARCH_FREQUENCY = "SEARCH_FREQUENCY";

    /**
     * This field is used to get index of <code>SEARCH_FREQUENCY</code> element in TableRow
     */
    public static final int SEARCH_FREQUENCY_IDX = 8;

    public static final java.lang.String SEARCH_COUNT_PER_DAY = "SEARCH_COUNT_PER_DAY";

    /**
     * This field is used to get index of <code>SEARCH_COUNT_PER_DAY</code> element in TableRow
     */
    public static final int SEARCH_COUNT_PER_DAY_IDX = 9;

    /**
     * LAST_ACCESSED_TIME is the last column at 10, so the next new column would be 11.
     */
    public static final java.lang.String LAST_ACCESSED_TIME = "LAST_ACCESSED_TIME";

    /**
     * This field is used to get index of <code>LAST_ACCESSED_TIME</code> element in TableRow
     */
    public static final int LAST_ACCESSED_TIME_IDX = 10;

}
