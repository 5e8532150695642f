/*
 * Declares the table name "ADSFields" and five column names as string constants, each paired with
 * an index from 1 to 5 in declaration order. The private constructor keeps the final class
 * static-only.
 */
package com.adventnet.adsf;

public final  class ADSFIELDS
{
    private ADSFIELDS()
    {
    }

    public static final String TABLE = "ADSFields";

    public static final String FIELD_ID = "FIELD_ID";


    public static final int FIELD_ID_IDX = 1;

    public static final String NAME = "NAME";


    public static final int NAME_IDX = 2;

    public static final String IS_PREDEFINED = "IS_PREDEFINED";


    public static final int IS_PREDEFINED_IDX = 3;

    public static final String FIELD_TYPE = "FIELD_TYPE";


    public static final int FIELD_TYPE_IDX = 4;

    public static final String RUN_TIME_TYPE = "RUN_TIME_TYPE";


    public static final int RUN_TIME_TYPE_IDX = 5;
}
