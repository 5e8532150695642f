/*
 * Holds the MacServer table name and its CIID column at position 1.
 */
package com.adventnet.cmdb;

public final class MACSERVER
{
    private MACSERVER(){}
    public static final String TABLE = "MacServer";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
