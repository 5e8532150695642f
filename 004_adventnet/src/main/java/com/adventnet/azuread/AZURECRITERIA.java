/*
 * Names the AzureCriteria table and its four columns at positions 1 to 4. The column strings match
 * the identifiers exactly, underscores included, as in IS_CRITERIA_ENABLED.
 */
package com.adventnet.azuread;

public final class AZURECRITERIA
{
    private AZURECRITERIA(){}

    public static final String TABLE = "AzureCriteria";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;

    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 2;

    public static final String CRITERIA_JSON = "CRITERIA_JSON";
    public static final int CRITERIA_JSON_IDX = 3;

    public static final String IS_CRITERIA_ENABLED = "IS_CRITERIA_ENABLED";
    public static final int IS_CRITERIA_ENABLED_IDX = 4;


}
