/*
 * Names the AIXWorkstation table and its single CIID column, numbered 1.
 */
package com.adventnet.cmdb;

public final class AIXWORKSTATION
{
    private AIXWORKSTATION(){}
    public static final String TABLE = "AIXWorkstation";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
