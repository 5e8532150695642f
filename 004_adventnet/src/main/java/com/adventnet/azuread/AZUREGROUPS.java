/*
 * Names the AzureGroups table and its four columns, numbered 1 to 4. OBJECT_ID keeps its
 * underscore in both the identifier and the column string.
 */
package com.adventnet.azuread;

public final class AZUREGROUPS
{
    private AZUREGROUPS(){}

    public static final String TABLE = "AzureGroups";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;

    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 2;

    public static final String NAME = "NAME";
    public static final int NAME_IDX = 3;

    public static final String OBJECT_ID = "OBJECT_ID";
    public static final int OBJECT_ID_IDX = 4;


}
