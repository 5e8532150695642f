/*
 * Names the StaticGroup table and its two columns, GROUPID at position 1 and RESOURCEID at
 * position 2, as String and _IDX constants.
 */
package com.adventnet.asset;

public final class STATICGROUP
{
    private STATICGROUP ()
    {
    }

    public  static final String TABLE = "StaticGroup";

    /**
     *the group id
     */

    public static final String GROUPID = "GROUPID";

    public static final int GROUPID_IDX = 1;

    /**
     *the resource id
     */

    public static final String RESOURCEID = "RESOURCEID";

    public static final int RESOURCEID_IDX = 2;

}
