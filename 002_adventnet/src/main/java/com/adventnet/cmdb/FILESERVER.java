/*
 * Holds the FileServer table name and its lone CIID column, position 1.
 */
package com.adventnet.cmdb;

public final class FILESERVER
{
    private FILESERVER(){}
    public static final String TABLE = "FileServer";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
