/*
 * Holds the table name "ADSFeedbackLicenseComponents" and three column names, PRODUCT_ID,
 * PARAM_NAME and PARAM_VALUE, indexed 1 to 3. PARAM_NAME and PARAM_VALUE also appear in
 * ADSFEEDBACKPARAMS at indexes 2 and 3.
 */
package com.adventnet.adsf;

public final class ADSFEEDBACKLICENSECOMPONENTS
{
    private ADSFEEDBACKLICENSECOMPONENTS()
    {
    }

    public static final String TABLE = "ADSFeedbackLicenseComponents";

    public static final String PRODUCT_ID = "PRODUCT_ID";


    public static final int PRODUCT_ID_IDX = 1;

    public static final String PARAM_NAME = "PARAM_NAME";


    public static final int PARAM_NAME_IDX = 2;

    public static final String PARAM_VALUE = "PARAM_VALUE";


    public static final int PARAM_VALUE_IDX = 3;
}
