/*
 * Holds the ADSAuthTokenVsScope table name, with AUTH_TOKEN_ID at position 1 and SCOPE_ID at
 * position 2.
 */
package com.adventnet.adsf;

public final class ADSAUTHTOKENVSSCOPE
{
    private ADSAUTHTOKENVSSCOPE(){
    }

    public static final String TABLE="ADSAuthTokenVsScope";

    public static final String AUTH_TOKEN_ID="AUTH_TOKEN_ID";
    public static final int AUTH_TOKEN_ID_IDX=1;

    public static final String SCOPE_ID="SCOPE_ID";
    public static final int SCOPE_ID_IDX=2;

}
