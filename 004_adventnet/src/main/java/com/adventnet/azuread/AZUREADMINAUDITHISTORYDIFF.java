/*
 * Names the AzureAdminAuditHistoryDiff table and its five columns at positions 1 to 5. HISTORYID
 * here shares its name with the first column of AzureAdminAuditHistory. PREV_VALUE and
 * CURRENT_VALUE keep the underscore spelling in both the identifier and the string.
 */
package com.adventnet.azuread;

public final class AZUREADMINAUDITHISTORYDIFF
{
    private AZUREADMINAUDITHISTORYDIFF(){}

    public static final String TABLE = "AzureAdminAuditHistoryDiff";

    public static final String HISTORYDIFFID = "HISTORYDIFFID";
    public static final int HISTORYDIFFID_IDX = 1;

    public static final String HISTORYID = "HISTORYID";
    public static final int HISTORYID_IDX = 2;

    public static final String COLUMNNAME = "COLUMNNAME";
    public static final int COLUMNNAME_IDX = 3;

    public static final String PREV_VALUE = "PREV_VALUE";
    public static final int PREV_VALUE_IDX = 4;

    public static final String CURRENT_VALUE = "CURRENT_VALUE";
    public static final int CURRENT_VALUE_IDX = 5;


}
