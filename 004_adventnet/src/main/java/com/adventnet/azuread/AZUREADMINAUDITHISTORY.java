/*
 * Names the AzureAdminAuditHistory table and its seven columns, numbered 1 to 7 in declaration
 * order. Its HISTORYID column name also appears in AzureAdminAuditHistoryDiff, where it sits at
 * position 2 rather than 1.
 */
package com.adventnet.azuread;

public final class AZUREADMINAUDITHISTORY
{
    /**
     * Not instantiable, so only the static constants are used.
     */
    private AZUREADMINAUDITHISTORY(){}

    public static final String TABLE = "AzureAdminAuditHistory";

    public static final String HISTORYID = "HISTORYID";
    public static final int HISTORYID_IDX = 1;

    public static final String ENTITY = "ENTITY";
    public static final int ENTITY_IDX = 2;

    public static final String ENTITYID = "ENTITYID";
    public static final int ENTITYID_IDX = 3;

    public static final String OPERATION = "OPERATION";
    public static final int OPERATION_IDX = 4;

    public static final String OPERATIONOWNERID = "OPERATIONOWNERID";
    public static final int OPERATIONOWNERID_IDX = 5;

    public static final String OPERATIONTIME = "OPERATIONTIME";
    public static final int OPERATIONTIME_IDX = 6;

    public static final String COMMENT = "COMMENT";
    public static final int COMMENT_IDX = 7;


}
