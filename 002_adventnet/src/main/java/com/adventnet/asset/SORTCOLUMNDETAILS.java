/*
 * Names the SortColumnDetails table, whose rows tie a view, a user and a column to a sort
 * direction, and gives each column's name and 1-based _IDX position.
 */
package com.adventnet.asset;

public final class SORTCOLUMNDETAILS
{
    private SORTCOLUMNDETAILS ()
    {
    }

    public  static final String TABLE = "SortColumnDetails";

    /**
     *SortColumnId
     */

    public static final String SORTCOLUMNID = "SORTCOLUMNID";

    /**
     * SORTCOLUMNID at index 1 is the first column, and the remaining columns follow at 2 through
     * 6.
     */
    public static final int SORTCOLUMNID_IDX = 1;

    /**
     *View Id
     */

    public static final String VIEWID = "VIEWID";

    public static final int VIEWID_IDX = 2;

    /**
     *User Id
     */

    public static final String USERID = "USERID";

    public static final int USERID_IDX = 3;

    /**
     *Column Id
     */

    public static final String COLUMNID = "COLUMNID";

    public static final int COLUMNID_IDX = 4;

    /**
     *True: ascending sort
		 False: descending sort
     */

    public static final String ISASCENDING = "ISASCENDING";

    public static final int ISASCENDING_IDX = 5;

    /**
     *helpdesk id
     */

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 6;

}
