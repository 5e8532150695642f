/*
 * Constants for the table "ADSFeedbackFormsvsFields", with five columns indexed 1 to 5. FORM_ID
 * and FIELD_ID reuse the column names declared in ADSFEEDBACKFORMS and ADSFEEDBACKFIELDS. In those
 * classes both sit at index 1, not at 2 and 3 as here.
 */
package com.adventnet.adsf;

public final class ADSFEEDBACKFORMSVSFIELDS
{
    private ADSFEEDBACKFORMSVSFIELDS()
    {
    }

    public static final String TABLE = "ADSFeedbackFormsvsFields";

    public static final String UNIQUE_ID = "UNIQUE_ID";


    public static final int UNIQUE_ID_IDX = 1;

    public static final String FORM_ID = "FORM_ID";


    public static final int FORM_ID_IDX = 2;

    public static final String FIELD_ID = "FIELD_ID";


    public static final int FIELD_ID_IDX = 3;

    public static final String PRIORITY = "PRIORITY";


    public static final int PRIORITY_IDX = 4;

    public static final String IS_MANDATORY = "IS_MANDATORY";


    public static final int IS_MANDATORY_IDX = 5;
}
