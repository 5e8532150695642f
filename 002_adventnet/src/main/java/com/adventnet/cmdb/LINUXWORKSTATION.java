/*
 * Constants for the LinuxWorkstation table: its one column, CIID, at position 1.
 */
package com.adventnet.cmdb;

public final class LINUXWORKSTATION
{
    private LINUXWORKSTATION(){}
    public static final String TABLE = "LinuxWorkstation";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
