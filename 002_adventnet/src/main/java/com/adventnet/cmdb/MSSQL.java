/*
 * Constants for the MSSQL table: a single CIID column, numbered 1.
 */
package com.adventnet.cmdb;

public final class MSSQL
{
    private MSSQL(){}
    public static final String TABLE = "MSSQL";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
