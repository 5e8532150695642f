/*
 * Holds the MySQL table name and its only column, CIID, at position 1.
 */
package com.adventnet.cmdb;

public final class MYSQL
{
    private MYSQL(){}
    public static final String TABLE = "MySQL";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
