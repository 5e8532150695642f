/*
 * Constants for the DatabaseServer table: its only column, CIID, at position 1.
 */
package com.adventnet.cmdb;

public final class DATABASESERVER
{
    private DATABASESERVER(){}
    public static final String TABLE = "DatabaseServer";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
