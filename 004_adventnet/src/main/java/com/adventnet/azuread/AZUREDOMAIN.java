/*
 * Names the AzureDomain table and its five columns, numbered 1 to 5. Here DOMAINID is the first
 * column, while every other table in this package that declares DOMAINID places it at position 2.
 */
package com.adventnet.azuread;

public final class AZUREDOMAIN
{
    private AZUREDOMAIN(){}

    public static final String TABLE = "AzureDomain";

    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 1;

    public static final String DOMAINNAME = "DOMAINNAME";
    public static final int DOMAINNAME_IDX = 2;

    public static final String CLIENTID = "CLIENTID";
    public static final int CLIENTID_IDX = 3;

    public static final String CLIENTSECRET = "CLIENTSECRET";
    public static final int CLIENTSECRET_IDX = 4;

    public static final String TOKENURL = "TOKENURL";
    public static final int TOKENURL_IDX = 5;


}
