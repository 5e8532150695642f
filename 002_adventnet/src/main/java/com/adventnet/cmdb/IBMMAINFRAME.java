/*
 * Holds the IBMMainframe table name and its only column, CIID, at position 1.
 */
package com.adventnet.cmdb;

public final class IBMMAINFRAME
{
    private IBMMAINFRAME(){}
    public static final String TABLE = "IBMMainframe";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
