/*
 * Names the AzureConfig table and its four columns, numbered 1 to 4. As static final constants,
 * their values are inlined into callers at compile time.
 */
package com.adventnet.azuread;

public final class AZURECONFIG
{
    private AZURECONFIG(){}

    public static final String TABLE = "AzureConfig";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;

    public static final String PARAMETER = "PARAMETER";
    public static final int PARAMETER_IDX = 2;

    public static final String PARAMVALUE = "PARAMVALUE";
    public static final int PARAMVALUE_IDX = 3;

    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 4;


}
