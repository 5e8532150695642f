/*
 * Holds the ADSAuthTokenAudit table name and its six column names, each paired with a position
 * from 1 to 6 in declared order.
 */
package com.adventnet.adsf;

public final class ADSAUTHTOKENAUDIT
{
    private ADSAUTHTOKENAUDIT(){
    }

    public static final String TABLE="ADSAuthTokenAudit";

    public static final String AUDIT_ID="AUDIT_ID";
    public static final int AUDIT_ID_IDX=1;

    public static final String ACCESSED_TIME="ACCESSED_TIME";
    public static final int ACCESSED_TIME_IDX=2;

    public static final String IP_ADDRESS="IP_ADDRESS";
    public static final int IP_ADDRESS_IDX=3;

    public static final String USER_AGENT="USER_AGENT";
    public static final int USER_AGENT_IDX=4;

    /**
     * API_ID and AUTH_TOKEN_ID, at positions 5 and 6, carry the same column name strings as
     * ADSAUTHSCOPEVSAPI and ADSAUTHTOKENS. Their positions differ from those classes.
     */
    public static final String API_ID="API_ID";
    public static final int API_ID_IDX=5;

    public static final String AUTH_TOKEN_ID="AUTH_TOKEN_ID";
    public static final int AUTH_TOKEN_ID_IDX=6;

}
