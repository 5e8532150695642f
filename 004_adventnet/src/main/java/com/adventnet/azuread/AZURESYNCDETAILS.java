/*
 * Names the AzureSyncDetails table and its five columns, numbered 1 to 5 in declaration order. As
 * with the other constant holders, the private constructor and final class leave static access as
 * the only use.
 */
package com.adventnet.azuread;

public final class AZURESYNCDETAILS
{
    private AZURESYNCDETAILS(){}

    public static final String TABLE = "AzureSyncDetails";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;

    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 2;

    public static final String NEXT_LINK = "NEXT_LINK";
    public static final int NEXT_LINK_IDX = 3;

    public static final String DELTA_LINK = "DELTA_LINK";
    public static final int DELTA_LINK_IDX = 4;

    public static final String IMPORT_STATUS = "IMPORT_STATUS";
    public static final int IMPORT_STATUS_IDX = 5;


}
