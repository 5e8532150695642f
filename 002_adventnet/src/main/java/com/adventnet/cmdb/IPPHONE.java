/*
 * Holds the IPPhone table name and its CIID column, numbered 1.
 */
package com.adventnet.cmdb;

public final class IPPHONE
{
    private IPPHONE(){}
    public static final String TABLE = "IPPhone";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
