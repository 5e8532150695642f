/*
 * Names the SwAuditHistory table and its seven columns as String constants with 1-based _IDX
 * positions, from SWAUDITID at 1 to OPERATION at 7.
 */
package com.adventnet.asset;

public final class SWAUDITHISTORY
{
    private SWAUDITHISTORY ()
    {
    }

    public  static final String TABLE = "SwAuditHistory";

    /**
     *PK column
     */

    public static final String SWAUDITID = "SWAUDITID";

    public static final int SWAUDITID_IDX = 1;

    /**
     *Resource Id
     */

    public static final String AUDITID = "AUDITID";

    /**
     * The column name is AUDITID, a different string from the key column SWAUDITID above it.
     */
    public static final int AUDITID_IDX = 2;

    /**
     *Software Id
     */

    public static final String SOFTWAREID = "SOFTWAREID";

    public static final int SOFTWAREID_IDX = 3;

    /**
     *The software location
     */

    public static final String LOCATION = "LOCATION";

    public static final int LOCATION_IDX = 4;

    /**
     *The size of software file
     */

    public static final String FILESIZE = "FILESIZE";

    /**
     * FILESIZE and FILECREATEDTIME sit at positions 5 and 6, after LOCATION at 4.
     */
    public static final int FILESIZE_IDX = 5;

    /**
     *The file created time
     */

    public static final String FILECREATEDTIME = "FILECREATEDTIME";

    public static final int FILECREATEDTIME_IDX = 6;

    /**
     *operations(insert or update)
     */

    public static final String OPERATION = "OPERATION";

    public static final int OPERATION_IDX = 7;

}
