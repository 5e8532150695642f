/*
 * Holds the ADSAuthScopeVsRole table name, with SCOPE_ID at position 1 and ROLE_ID at position 2.
 * It declares only constants.
 */
package com.adventnet.adsf;

public final class ADSAUTHSCOPEVSROLE
{
    private ADSAUTHSCOPEVSROLE(){
    }

    public static final String TABLE="ADSAuthScopeVsRole";

    public static final String SCOPE_ID="SCOPE_ID";
    public static final int SCOPE_ID_IDX=1;

    public static final String ROLE_ID="ROLE_ID";
    public static final int ROLE_ID_IDX=2;

}
