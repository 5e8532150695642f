/*
 * Names the AzureSelectedFieldList table and its three columns, numbered 1 to 3, with
 * AZURE_FIELD_ID last.
 */
package com.adventnet.azuread;

public final class AZURESELECTEDFIELDLIST
{
    /**
     * The private constructor stops instantiation.
     */
    private AZURESELECTEDFIELDLIST(){}

    public static final String TABLE = "AzureSelectedFieldList";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;

    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 2;

    public static final String AZURE_FIELD_ID = "AZURE_FIELD_ID";
    public static final int AZURE_FIELD_ID_IDX = 3;


}
