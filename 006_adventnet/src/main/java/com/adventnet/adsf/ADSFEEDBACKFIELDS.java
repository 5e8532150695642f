/*
 * Holds the table name "ADSFeedbackFields" and five column names as constants, indexed 1 to 5 in
 * declaration order.
 */
package com.adventnet.adsf;

public final  class ADSFEEDBACKFIELDS
{
    private ADSFEEDBACKFIELDS()
    {
    }

    public static final String TABLE = "ADSFeedbackFields";

    public static final String FIELD_ID = "FIELD_ID";


    public static final int FIELD_ID_IDX = 1;

    public static final String FIELD_NAME = "FIELD_NAME";


    public static final int FIELD_NAME_IDX = 2;

    public static final String FIELD_PLACEHOLDER = "FIELD_PLACEHOLDER";


    public static final int FIELD_PLACEHOLDER_IDX = 3;

    /**
     * FIELD_TYPE is also a column name in ADSFIELDS, where it likewise sits at index 4.
     */
    public static final String FIELD_TYPE = "FIELD_TYPE";


    public static final int FIELD_TYPE_IDX = 4;

    public static final String IS_CUSTOM_FIELD = "IS_CUSTOM_FIELD";


    public static final int IS_CUSTOM_FIELD_IDX = 5;
}
