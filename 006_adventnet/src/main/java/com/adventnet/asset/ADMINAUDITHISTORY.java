package com.adventnet.asset;

/**
 * Constants for AdminAuditHistory: ten columns at 1 to 10. HISTORYID is 1 here, while
 * ADMINAUDITHISTORYDIFF and ADMINAUDITHISTORYJSON each carry their own HISTORYID column at 2.
 */
public final class ADMINAUDITHISTORY
{
    /**
     * Creates an instance of <code>ADMINAUDITHISTORY</code> 
     */
    private ADMINAUDITHISTORY()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "AdminAuditHistory";

    public static final java.lang.String HISTORYID = "HISTORYID";

    /**
     * This field is used to get index of <code>HISTORYID</code> element in TableRow
     */
    public static final int HISTORYID_IDX = 1;

    public static final java.lang.String ENTITY = "ENTITY";

    /**
     * This field is used to get index of <code>ENTITY</code> element in TableRow
     */
    public static final int ENTITY_IDX = 2;

    public static final java.lang.String ENTITYID = "ENTITYID";

    /**
     * This field is used to get index of <code>ENTITYID</code> element in TableRow
     */
    public static final int ENTITYID_IDX = 3;

    /**
     * HELPDESKID is at 4 here, but at 8, 4, 6, 8 and 3 in the other asset tables. Each class's
     * HELPDESKID_IDX fits only its own table.
     */
    public static final java.lang.String HELPDESKID = "HELPDESKID";

    /**
     * This field is used to get index of <code>HELPDESKID</code> element in TableRow
     */
    public static final int HELPDESKID_IDX = 4;

    public static final java.lang.String OPERATION = "OPERATION";

    /**
     * This field is used to get index of <code>OPERATION</code> element in TableRow
     */
    public static final int OPERATION_IDX = 5;

    public static final java.lang.String OPERATIONOWNERID = "OPERATIONOWNERID";

    /**
     * This field is used to get index of <code>OPERATIONOWNERID</code> element in TableRow
     */
    public static final int OPERATIONOWNERID_IDX = 6;

    public static final java.lang.String OPERATIONTIME = "OPERATIONTIME";

    /**
     * This field is used to get index of <code>OPERATIONTIME</code> element in TableRow
     */
    public static final int OPERATIONTIME_IDX = 7;

    public static final java.lang.String COMMENT = "COMMENT";

    /**
     * This field is used to get index of <code>COMMENT</code> element in TableRow
     */
    public static final int COMMENT_IDX = 8;

    public static final java.lang.String IPADDRESS = "IPADDRESS";

    /**
     * This field is used to get index of <code>IPADDRESS</code> element in TableRow
     */
    public static final int IPADDRESS_IDX = 9;

    /**
     * USERAGENT is the last column at 10.
     */
    public static final java.lang.String USERAGENT = "USERAGENT";

    /**
     * This field is used to get index of <code>USERAGENT</code> element in TableRow
     */
    public static final int USERAGENT_IDX = 10;

}
