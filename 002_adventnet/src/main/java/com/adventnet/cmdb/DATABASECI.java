/*
 * Holds the DatabaseCI table name and its one column CIID, numbered 1.
 */
package com.adventnet.cmdb;

public final class DATABASECI
{
    private DATABASECI(){}
    public static final String TABLE = "DatabaseCI";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
