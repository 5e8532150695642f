/*
 * Names the SubQueryReport table and its seven columns, from SUBQUERYID at position 1 to TITLE at
 * position 7, as String names with matching _IDX positions.
 */
package com.adventnet.asset;

public final class SUBQUERYREPORT
{
    private SUBQUERYREPORT ()
    {
    }

    public  static final String TABLE = "SubQueryReport";

    public static final String SUBQUERYID = "SUBQUERYID";

    public static final int SUBQUERYID_IDX = 1;

    public static final String QUERYID = "QUERYID";

    public static final int QUERYID_IDX = 2;

    public static final String QUERY = "QUERY";

    public static final int QUERY_IDX = 3;

    /**
     * MAP2 is also a column name in SUBREPORTMAPPING, so both classes yield the same string for
     * it.
     */
    public static final String MAP2 = "MAP2";

    public static final int MAP2_IDX = 4;

    public static final String GROUPBY = "GROUPBY";

    public static final int GROUPBY_IDX = 5;

    public static final String ORDERBY = "ORDERBY";

    public static final int ORDERBY_IDX = 6;

    public static final String TITLE = "TITLE";

    public static final int TITLE_IDX = 7;

}
