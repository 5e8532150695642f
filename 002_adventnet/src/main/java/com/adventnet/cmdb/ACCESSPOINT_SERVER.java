/*
 * Holds the AccessPoint_Server table name and its sole column, PRIMARYKEYID, at position 1.
 */
package com.adventnet.cmdb;

public final class ACCESSPOINT_SERVER
{
    private ACCESSPOINT_SERVER(){}
    public static final String TABLE = "AccessPoint_Server";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
