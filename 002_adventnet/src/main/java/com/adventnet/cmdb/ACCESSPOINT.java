/*
 * Holds the AccessPoint table name and its single CIID column, at position 1.
 */
package com.adventnet.cmdb;

public final class ACCESSPOINT
{
    private ACCESSPOINT(){}
    public static final String TABLE = "AccessPoint";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
