/*
 * Holds the ADSAuthScopeVsAPI table name, with SCOPE_ID at position 1 and API_ID at position 2.
 * API_ID is also declared in ADSAUTHTOKENAUDIT.
 */
package com.adventnet.adsf;

public final class ADSAUTHSCOPEVSAPI
{
    private ADSAUTHSCOPEVSAPI(){
    }

    public static final String TABLE="ADSAuthScopeVsAPI";

    public static final String SCOPE_ID="SCOPE_ID";
    public static final int SCOPE_ID_IDX=1;

    public static final String API_ID="API_ID";
    public static final int API_ID_IDX=2;

}
