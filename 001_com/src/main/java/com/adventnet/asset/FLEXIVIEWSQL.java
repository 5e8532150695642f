package com.adventnet.asset;

/**
 * Column names and 1-based positions for the FlexiViewSQL table, four columns. It holds only
 * constants and cannot be instantiated.
 */
public final class FLEXIVIEWSQL
{

    private FLEXIVIEWSQL()
    {
    }

    public static final String TABLE = "FlexiViewSQL";

    /**
     * <p>Primary Key</p>
     */
    public static final String VIEWSQLID = "VIEWSQLID";

    public static final int VIEWSQLID_IDX = 1;

    /**
     * Uses the same column name, VIEWID, as the FlexiViews primary key.
     */
    public static final String VIEWID = "VIEWID";

    public static final int VIEWID_IDX = 2;

    public static final String USERID = "USERID";

    public static final int USERID_IDX = 3;

    public static final String QUERYID = "QUERYID";

    public static final int QUERYID_IDX = 4;

}

/**
 * <p><pre>
 * The <code>FLEXIVIEWSQL </code> table stores the parameterized queries
 * and preferences of user for each flexi view.
 *
 * </pre></p>
 *
 */
