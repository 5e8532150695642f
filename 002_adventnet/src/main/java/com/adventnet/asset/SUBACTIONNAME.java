/*
 * Names the SubActionName table and its four columns, UID, SUBACTIONNAME, ACTIONID and
 * DESCRIPTION, with 1-based _IDX positions 1 to 4.
 */
package com.adventnet.asset;

public final class SUBACTIONNAME
{
    private SUBACTIONNAME ()
    {
    }

    public  static final String TABLE = "SubActionName";

    /**
     *UID
     */

    public static final String UID = "UID";

    public static final int UID_IDX = 1;

    /**
     * This column constant shares the class's identifier, so it is referenced as
     * SUBACTIONNAME.SUBACTIONNAME.
     */
    public static final String SUBACTIONNAME = "SUBACTIONNAME";

    public static final int SUBACTIONNAME_IDX = 2;

    public static final String ACTIONID = "ACTIONID";

    public static final int ACTIONID_IDX = 3;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 4;

}
