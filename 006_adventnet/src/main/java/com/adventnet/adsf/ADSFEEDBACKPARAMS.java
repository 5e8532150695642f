/*
 * Names the table "ADSFeedbackParams" and its columns UNIQUE_ID, PARAM_NAME and PARAM_VALUE, at
 * indexes 1 to 3. Unlike ADSFEEDBACKLICENSECOMPONENTS, the first column is UNIQUE_ID rather than
 * PRODUCT_ID.
 */
package com.adventnet.adsf;

public final class ADSFEEDBACKPARAMS
{
    private ADSFEEDBACKPARAMS()
    {
    }

    public static final String TABLE = "ADSFeedbackParams";

    public static final String UNIQUE_ID = "UNIQUE_ID";


    public static final int UNIQUE_ID_IDX = 1;

    public static final String PARAM_NAME = "PARAM_NAME";


    public static final int PARAM_NAME_IDX = 2;

    public static final String PARAM_VALUE = "PARAM_VALUE";


    public static final int PARAM_VALUE_IDX = 3;
}
