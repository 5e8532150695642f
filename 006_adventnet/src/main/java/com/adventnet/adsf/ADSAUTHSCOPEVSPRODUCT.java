/*
 * Holds the ADSAuthScopeVsProduct table name, with SCOPE_ID at position 1 and PRODUCT_ID at
 * position 2. These are the same column name strings used by several sibling classes.
 */
package com.adventnet.adsf;

public final class ADSAUTHSCOPEVSPRODUCT
{
    private ADSAUTHSCOPEVSPRODUCT(){
    }

    public static final String TABLE="ADSAuthScopeVsProduct";

    public static final String SCOPE_ID="SCOPE_ID";
    public static final int SCOPE_ID_IDX=1;

    public static final String PRODUCT_ID="PRODUCT_ID";
    public static final int PRODUCT_ID_IDX=2;

}
