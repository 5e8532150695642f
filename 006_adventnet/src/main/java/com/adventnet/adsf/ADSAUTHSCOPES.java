/*
 * Holds the ADSAuthScopes table name and its three columns at positions 1 to 3. SCOPE_ID is the
 * same column name string declared in ADSAUTHSCOPEVSAPI, ADSAUTHSCOPEVSPRODUCT, ADSAUTHSCOPEVSROLE
 * and ADSAUTHTOKENVSSCOPE.
 */
package com.adventnet.adsf;

public final class ADSAUTHSCOPES
{
    private ADSAUTHSCOPES(){
    }

    public static final String TABLE="ADSAuthScopes";

    public static final String SCOPE_ID="SCOPE_ID";
    public static final int SCOPE_ID_IDX=1;

    public static final String SCOPE_NAME="SCOPE_NAME";
    public static final int SCOPE_NAME_IDX=2;

    public static final String DESCRIPTION="DESCRIPTION";
    public static final int DESCRIPTION_IDX=3;

}
