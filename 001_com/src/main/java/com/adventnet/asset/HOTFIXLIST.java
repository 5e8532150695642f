package com.adventnet.asset;

/**
 * Column names and 1-based positions for the HotFixList table, five columns.
 */
public final class HOTFIXLIST
{

    private HOTFIXLIST()
    {
    }

    public static final String TABLE = "HotFixList";

    /**
     * <p>Primary Key</p>
     */
    public static final String HOTFIXID = "HOTFIXID";

    public static final int HOTFIXID_IDX = 1;

    public static final String HOTFIXNAME = "HOTFIXNAME";

    public static final int HOTFIXNAME_IDX = 2;

    /**
     * <p>[0-Not Hotfix,1-Hotfix]</p>
     */
    public static final String ISHOTFIX = "ISHOTFIX";

    /**
     * ISHOTFIX at 3 and AUTOMODIFY at 5 are both 0/1 flags, per their notes. DESCRIPTION sits
     * between them at 4.
     */
    public static final int ISHOTFIX_IDX = 3;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 4;

    /**
     * <p>[0-Manual,1-automatic]</p>
     */
    public static final String AUTOMODIFY = "AUTOMODIFY";

    public static final int AUTOMODIFY_IDX = 5;

}

/**
 * <p><pre>
 * The <code>HotFixList </code> table represents the list of the
 * different Hotfixes available.
 *
 * </pre></p>
 *
 */
