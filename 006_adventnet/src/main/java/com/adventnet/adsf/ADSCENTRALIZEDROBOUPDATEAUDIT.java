/*
 * Holds the table name "ADSCentralizedRoboUpdateAudit" and its five column names as compile-time
 * string constants. Each column is paired with an index constant, numbered 1 to 5 in declaration
 * order. The private constructor keeps the class from being instantiated.
 */
package com.adventnet.adsf;

public final class ADSCENTRALIZEDROBOUPDATEAUDIT
{
    private ADSCENTRALIZEDROBOUPDATEAUDIT()
    {
    }

    public static final String TABLE = "ADSCentralizedRoboUpdateAudit";

    public static final String AUDIT_ID = "AUDIT_ID";


    public static final int AUDIT_ID_IDX = 1;

    public static final String PRODUCT_ID = "PRODUCT_ID";


    public static final int PRODUCT_ID_IDX = 2;

    public static final String CURRENT_BUILD_NO = "CURRENT_BUILD_NO";


    public static final int CURRENT_BUILD_NO_IDX = 3;

    public static final String LATEST_PPM_BUILD_NO = "LATEST_PPM_BUILD_NO";


    public static final int LATEST_PPM_BUILD_NO_IDX = 4;

    public static final String STATUS_FLAG = "STATUS_FLAG";


    public static final int STATUS_FLAG_IDX = 5;
}
