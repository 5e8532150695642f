/*
 * Names the BusinessService_SG table and its two columns, PRIMARYKEYID at position 1 and
 * SUPPORTLEVEL at position 2.
 */
package com.adventnet.cmdb;

public final class BUSINESSSERVICE_SG
{
    private BUSINESSSERVICE_SG(){}
    public static final String TABLE = "BusinessService_SG";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    public static final String SUPPORTLEVEL = "SUPPORTLEVEL";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
    public static final int SUPPORTLEVEL_IDX = 2;
}
