/*
 * Names the AzureSupportedFieldList table and its two columns, ID at position 1 and
 * AZURE_FIELD_NAME at position 2.
 */
package com.adventnet.azuread;

public final class AZURESUPPORTEDFIELDLIST
{
    private AZURESUPPORTEDFIELDLIST(){}

    public static final String TABLE = "AzureSupportedFieldList";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;

    public static final String AZURE_FIELD_NAME = "AZURE_FIELD_NAME";
    public static final int AZURE_FIELD_NAME_IDX = 2;


}
