/*
 * Declares the table name "ADSCreatorDetails" and five column names as constants. Each column is
 * paired with an index from 1 to 5 in declaration order. The class is final and cannot be
 * instantiated.
 */
package com.adventnet.adsf;

public final class ADSCREATORDETAILS
{
    private ADSCREATORDETAILS()
    {
    }

    public static final String TABLE = "ADSCreatorDetails";

    public static final String PRODUCT_ID = "PRODUCT_ID";


    public static final int PRODUCT_ID_IDX = 1;

    public static final String MODULE_NAME = "MODULE_NAME";


    public static final int MODULE_NAME_IDX = 2;

    public static final String OWNER_NAME = "OWNER_NAME";


    public static final int OWNER_NAME_IDX = 3;

    /**
     * AUTH_TOKEN holds only the column's name, not a token value.
     */
    public static final String AUTH_TOKEN = "AUTH_TOKEN";


    public static final int AUTH_TOKEN_IDX = 4;

    public static final String APP_LINK_NAME = "APP_LINK_NAME";


    public static final int APP_LINK_NAME_IDX = 5;
    
}
