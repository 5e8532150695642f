/*
 * Holds the table name "ADSFeatureVersions" and three column names, PRODUCT_ID, FEATURE_NAME and
 * SUPPORTED_BUILD_NO, with indexes 1 to 3 in declaration order. The class cannot be instantiated.
 */
package com.adventnet.adsf;

public final class ADSFEATUREVERSIONS
{
    private ADSFEATUREVERSIONS()
    {
    }

    public static final String TABLE = "ADSFeatureVersions";

    public static final String PRODUCT_ID = "PRODUCT_ID";


    public static final int PRODUCT_ID_IDX = 1;

    public static final String FEATURE_NAME = "FEATURE_NAME";


    public static final int FEATURE_NAME_IDX = 2;

    public static final String SUPPORTED_BUILD_NO = "SUPPORTED_BUILD_NO";


    public static final int SUPPORTED_BUILD_NO_IDX = 3;
    
}
