/*
 * Names the BusinessService_Server table and its sole column, PRIMARYKEYID, whose 1-based position
 * is 1.
 */
package com.adventnet.cmdb;

public final class BUSINESSSERVICE_SERVER
{
    private BUSINESSSERVICE_SERVER(){}
    public static final String TABLE = "BusinessService_Server";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
