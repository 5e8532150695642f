/*
 * Constants for the AccessPoint_Workstation table: a single PRIMARYKEYID column at 1-based
 * position 1.
 */
package com.adventnet.cmdb;

public final class ACCESSPOINT_WORKSTATION
{
    private ACCESSPOINT_WORKSTATION(){}
    public static final String TABLE = "AccessPoint_Workstation";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
