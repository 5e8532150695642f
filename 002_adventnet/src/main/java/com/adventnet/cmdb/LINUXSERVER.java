/*
 * Names the LinuxServer table and its single CIID column, numbered 1.
 */
package com.adventnet.cmdb;

public final class LINUXSERVER
{
    private LINUXSERVER(){}
    public static final String TABLE = "LinuxServer";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
