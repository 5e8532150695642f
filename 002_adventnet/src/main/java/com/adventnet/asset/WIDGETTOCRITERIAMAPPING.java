/*
 * Names the WidgetToCriteriaMapping table and its three columns, CRITERIAID, WIDGETID and QUERYID,
 * each paired with its 1-based position from 1 to 3.
 */
package com.adventnet.asset;

public final class WIDGETTOCRITERIAMAPPING
{
    private WIDGETTOCRITERIAMAPPING() {}

    public static final String TABLE = "WidgetToCriteriaMapping";

    public static final String CRITERIAID = "CRITERIAID";
    public static final int CRITERIAID_IDX = 1;
    public static final String WIDGETID = "WIDGETID";
    public static final int WIDGETID_IDX = 2;
    public static final String QUERYID = "QUERYID";
    public static final int QUERYID_IDX = 3;

}
