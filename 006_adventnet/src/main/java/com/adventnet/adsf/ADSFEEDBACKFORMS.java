/*
 * Declares the table name "ADSFeedbackForms" and six column names as string constants, each with
 * an index from 1 to 6 in declaration order. The class cannot be instantiated.
 */
package com.adventnet.adsf;

public final class ADSFEEDBACKFORMS
{
    private ADSFEEDBACKFORMS()
    {
    }

    public static final String TABLE = "ADSFeedbackForms";

    public static final String FORM_ID = "FORM_ID";


    public static final int FORM_ID_IDX = 1;

    public static final String FORM_NAME = "FORM_NAME";


    public static final int FORM_NAME_IDX = 2;

    public static final String FORM_ORDER = "FORM_ORDER";


    public static final int FORM_ORDER_IDX = 3;

    public static final String SUCCESS_STATUS = "SUCCESS_STATUS";


    public static final int SUCCESS_STATUS_IDX = 4;

    /**
     * MAIL_SUBJECT and DEMO_MAIL_SUBJECT are distinct columns, at indexes 5 and 6.
     */
    public static final String MAIL_SUBJECT = "MAIL_SUBJECT";


    public static final int MAIL_SUBJECT_IDX = 5;

    public static final String DEMO_MAIL_SUBJECT = "DEMO_MAIL_SUBJECT";


    public static final int DEMO_MAIL_SUBJECT_IDX = 6;
}
