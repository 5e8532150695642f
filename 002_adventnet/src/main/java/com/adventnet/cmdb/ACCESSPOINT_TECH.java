/*
 * Names the AccessPoint_Tech table and its one column, PRIMARYKEYID, whose position is 1.
 */
package com.adventnet.cmdb;

public final class ACCESSPOINT_TECH
{
    private ACCESSPOINT_TECH(){}
    public static final String TABLE = "AccessPoint_Tech";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
