/*
 * Names the MacWorkstation table and its lone CIID column, whose position is 1.
 */
package com.adventnet.cmdb;

public final class MACWORKSTATION
{
    private MACWORKSTATION(){}
    public static final String TABLE = "MacWorkstation";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
