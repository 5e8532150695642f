/*
 * Holds the IPS table name and three columns, CIID, HARDWAREVERSION and SOFTWAREVERSION, with
 * positions 1, 2 and 3 in that order.
 */
package com.adventnet.cmdb;

public final class IPS
{
    private IPS(){}
    public static final String TABLE = "IPS";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String HARDWAREVERSION = "HARDWAREVERSION";
    public static final String SOFTWAREVERSION = "SOFTWAREVERSION";
    
    // indexes

    public static final int CIID_IDX = 1;
    public static final int HARDWAREVERSION_IDX = 2;
    public static final int SOFTWAREVERSION_IDX = 3;
}
