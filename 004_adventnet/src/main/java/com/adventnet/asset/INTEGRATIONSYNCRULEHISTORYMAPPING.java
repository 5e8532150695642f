package com.adventnet.asset;

/**
 * The class represents the table <code> IntegrationSyncRuleHistoryMapping</code> information in the
 * database.
 * 
 * <pre>
 * columns
 * 
 * HISTORYID
 * DATASYNC_ID
 * SERVICE_ID
 * HELPDESKID
 * </pre>
 */
public final class INTEGRATIONSYNCRULEHISTORYMAPPING
{
    /**
     * Constants only; the private constructor stops instantiation.
     */
    private INTEGRATIONSYNCRULEHISTORYMAPPING(){}

    /**
     * The table name (IntegrationSyncRuleHistoryMapping ) of <code>
     * IntegrationSyncRuleHistoryMapping</code>
     * 
     */
    public static final String TABLE="IntegrationSyncRuleHistoryMapping";

    /**
     * Indices run 1 to 4, following the column list above.
     */
    public static final String HISTORYID="HISTORYID";

    /**
     * the corresponding index for the HISTORYID column
     */
    public static final int HISTORYID_IDX=1;

    /**
     * DATASYNC_ID is at index 2 here but at index 1 in IntegrationDataSync, so take the index from
     * the table's own class.
     */
    public static final String DATASYNC_ID="DATASYNC_ID";

    /**
     * the corresponding index for the DATASYNC_ID column
     */
    public static final int DATASYNC_ID_IDX=2;

    public static final String SERVICE_ID="SERVICE_ID";

    /**
     * the corresponding index for the SERVICE_ID column
     */
    public static final int SERVICE_ID_IDX=3;

    public static final String HELPDESKID="HELPDESKID";

    /**
     * the corresponding index for the HELPDESKID column
     */
    public static final int HELPDESKID_IDX=4;
}
