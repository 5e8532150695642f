/*
 * Constants only: the AccessPoint_Firewall table name and its lone PRIMARYKEYID column, numbered
 * 1; the class cannot be instantiated.
 */
package com.adventnet.cmdb;

public final class ACCESSPOINT_FIREWALL
{
    private ACCESSPOINT_FIREWALL(){}
    public static final String TABLE = "AccessPoint_Firewall";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
