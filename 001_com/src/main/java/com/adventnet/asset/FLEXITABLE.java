package com.adventnet.asset;

/**
 * Column names and 1-based positions for the FlexiTable table. It holds only constants, so the
 * private constructor stops anyone creating an instance.
 */
public final class FLEXITABLE
{

    private FLEXITABLE()
    {
    }

    public static final String TABLE = "FlexiTable";

    /**
     * <p>Primary Key</p>
     */
    public static final String FLEXITABLEID = "FLEXITABLEID";

    /**
     * Positions count from 1 in declaration order and run 1 to 8 here. Each _IDX goes with the
     * column name declared just above it.
     */
    public static final int FLEXITABLEID_IDX = 1;

    /**
     * Uses the same column name, VIEWID, as the FlexiViews primary key.
     */
    public static final String VIEWID = "VIEWID";

    public static final int VIEWID_IDX = 2;

    public static final String NAME = "NAME";

    public static final int NAME_IDX = 3;

    public static final String ALIAS = "ALIAS";

    public static final int ALIAS_IDX = 4;

    public static final String PARENTTABLEID = "PARENTTABLEID";

    public static final int PARENTTABLEID_IDX = 5;

    /**
     * <p>[0:left join,1:inner join]</p>
     */
    public static final String ISMANDATORYINJOIN = "ISMANDATORYINJOIN";

    public static final int ISMANDATORYINJOIN_IDX = 6;

    public static final String JOIN_WITH = "JOIN_WITH";

    public static final int JOIN_WITH_IDX = 7;

    public static final String JOIN_TYPE = "JOIN_TYPE";

    public static final int JOIN_TYPE_IDX = 8;

}

/**
 * <p><pre>
 * The <code>FLEXITABLE</code> table stores the list of tables that are
 * associated with the Flexi View.<br></br>One Flexi View can be
 * associated with multiple tables and it maintains a record of these
 * tables in this table.
 *
 * </pre></p>
 *
 */
