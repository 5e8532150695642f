/*
 * Holds the ADSAuthTokens table name and its nine column names, each paired with a position from 1
 * to 9 in declared order. ADSAUTHTOKENAUDIT and ADSAUTHTOKENVSSCOPE also declare the AUTH_TOKEN_ID
 * column name.
 */
package com.adventnet.adsf;

public final class ADSAUTHTOKENS
{
    private ADSAUTHTOKENS(){
    }

    public static final String TABLE="ADSAuthTokens";

    public static final String AUTH_TOKEN_ID="AUTH_TOKEN_ID";
    public static final int AUTH_TOKEN_ID_IDX=1;

    /**
     * AUTH_TOKEN_IDX (2) and AUTH_TOKEN_ID_IDX (1) differ only by a suffix, and mixing them up
     * reads the wrong column.
     */
    public static final String AUTH_TOKEN="AUTH_TOKEN";
    public static final int AUTH_TOKEN_IDX=2;

    public static final String CREATION_TIME="CREATION_TIME";
    public static final int CREATION_TIME_IDX=3;

    public static final String EXPIRATION_TIME="EXPIRATION_TIME";
    public static final int EXPIRATION_TIME_IDX=4;

    public static final String AUTH_TOKEN_STATE="AUTH_TOKEN_STATE";
    public static final int AUTH_TOKEN_STATE_IDX=5;

    public static final String ACCOUNT_ID="ACCOUNT_ID";
    public static final int ACCOUNT_ID_IDX=6;

    public static final String TOKEN_TYPE="TOKEN_TYPE";
    public static final int TOKEN_TYPE_IDX=7;

    /**
     * PRODUCT_ID is position 8 here but position 2 in ADSAUTHTOKENPARAMS, so an index from one
     * class cannot be used on another table's rows.
     */
    public static final String PRODUCT_ID="PRODUCT_ID";
    public static final int PRODUCT_ID_IDX=8;

    public static final String IS_FETCHED="IS_FETCHED";
    public static final int IS_FETCHED_IDX=9;

}
