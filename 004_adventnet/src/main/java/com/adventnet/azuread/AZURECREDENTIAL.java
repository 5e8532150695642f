/*
 * Names the AzureCredential table and its four columns, numbered 1 to 4. DOMAINID is a column name
 * shared with AzureDomain, where it is position 1 instead of 2.
 */
package com.adventnet.azuread;

public final class AZURECREDENTIAL
{
    private AZURECREDENTIAL(){}

    public static final String TABLE = "AzureCredential";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;

    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 2;

    public static final String ACCESSTOKEN = "ACCESSTOKEN";
    public static final int ACCESSTOKEN_IDX = 3;

    public static final String ACCESSTOKENEXPIRY = "ACCESSTOKENEXPIRY";
    public static final int ACCESSTOKENEXPIRY_IDX = 4;


}
