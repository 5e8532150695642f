/*
 * Holds the DB2 table name and its CIID column at position 1.
 */
package com.adventnet.cmdb;

public final class DB2
{
    private DB2(){}
    public static final String TABLE = "DB2";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
