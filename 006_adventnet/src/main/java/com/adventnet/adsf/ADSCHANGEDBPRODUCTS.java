/*
 * Constants for the table "ADSChangeDBProducts": three column names, each equal to its identifier,
 * with indexes 1 to 3 in the order declared. The class cannot be instantiated.
 */
package com.adventnet.adsf;

public final class ADSCHANGEDBPRODUCTS
{
    private ADSCHANGEDBPRODUCTS()
    {
    }

    public static final String TABLE = "ADSChangeDBProducts";

    public static final String PRODUCT_ID = "PRODUCT_ID";


    public static final int PRODUCT_ID_IDX = 1;

    public static final String DATABASE_NAME = "DATABASE_NAME";


    public static final int DATABASE_NAME_IDX = 2;

    public static final String IS_ENABLED = "IS_ENABLED";


    public static final int IS_ENABLED_IDX = 3;
}
