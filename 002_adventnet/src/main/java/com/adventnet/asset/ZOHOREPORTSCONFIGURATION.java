/*
 * Names the table given by TABLE and its four columns, ID, CATEGORY, PARAM_NAME and PARAM_VALUE,
 * each paired with a fixed 1-based position from 1 to 4.
 */
package com.adventnet.asset;

public final class ZOHOREPORTSCONFIGURATION
{
    private ZOHOREPORTSCONFIGURATION() {}

    public static final String TABLE = "ZohoReportsConfiguration";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String CATEGORY = "CATEGORY";
    public static final int CATEGORY_IDX = 2;
    public static final String PARAM_NAME = "PARAM_NAME";
    public static final int PARAM_NAME_IDX = 3;
    public static final String PARAM_VALUE = "PARAM_VALUE";
    public static final int PARAM_VALUE_IDX = 4;

}
