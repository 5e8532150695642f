package com.adventnet.asset;

/**
 * Constants for AdminAuditHistoryJson: four columns at 1 to 4. HISTORYJSONID comes first and
 * HISTORYID is at 2.
 */
public final class ADMINAUDITHISTORYJSON
{
    /**
     * Creates an instance of <code>ADMINAUDITHISTORYJSON</code> 
     */
    private ADMINAUDITHISTORYJSON()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "AdminAuditHistoryJson";

    public static final java.lang.String HISTORYJSONID = "HISTORYJSONID";

    /**
     * This field is used to get index of <code>HISTORYJSONID</code> element in TableRow
     */
    public static final int HISTORYJSONID_IDX = 1;

    public static final java.lang.String HISTORYID = "HISTORYID";

    /**
     * This field is used to get index of <code>HISTORYID</code> element in TableRow
     */
    public static final int HISTORYID_IDX = 2;

    /**
     * JSONVALUE is at 3, between HISTORYID and HELPDESKID.
     */
    public static final java.lang.String JSONVALUE = "JSONVALUE";

    /**
     * This field is used to get index of <code>JSONVALUE</code> element in TableRow
     */
    public static final int JSONVALUE_IDX = 3;

    public static final java.lang.String HELPDESKID = "HELPDESKID";

    /**
     * This field is used to get index of <code>HELPDESKID</code> element in TableRow
     */
    public static final int HELPDESKID_IDX = 4;

}
