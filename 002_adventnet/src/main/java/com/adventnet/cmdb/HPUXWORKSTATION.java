/*
 * Constants for the HPUXWorkstation table: a single CIID column, numbered 1.
 */
package com.adventnet.cmdb;

public final class HPUXWORKSTATION
{
    private HPUXWORKSTATION(){}
    public static final String TABLE = "HPUXWorkstation";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
