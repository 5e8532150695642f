/*
 * Holds the ADSAuthTokenParams table name and its five column names, each paired with a position
 * from 1 to 5 in declared order.
 */
package com.adventnet.adsf;

public final class ADSAUTHTOKENPARAMS
{
    private ADSAUTHTOKENPARAMS(){
    }

    public static final String TABLE="ADSAuthTokenParams";

    public static final String PARAM_ID="PARAM_ID";
    public static final int PARAM_ID_IDX=1;

    public static final String PRODUCT_ID="PRODUCT_ID";
    public static final int PRODUCT_ID_IDX=2;

    /**
     * The three duration columns take positions 3 to 5. These constants fix only names and
     * positions, not units or ranges for the stored values.
     */
    public static final String MIN_THRESHOLD_DURATION="MIN_THRESHOLD_DURATION";
    public static final int MIN_THRESHOLD_DURATION_IDX=3;

    public static final String REFRESH_TOKEN_EXPIRY_DURATION="REFRESH_TOKEN_EXPIRY_DURATION";
    public static final int REFRESH_TOKEN_EXPIRY_DURATION_IDX=4;

    public static final String ACCESS_TOKEN_EXPIRY_DURATION="ACCESS_TOKEN_EXPIRY_DURATION";
    public static final int ACCESS_TOKEN_EXPIRY_DURATION_IDX=5;

}
