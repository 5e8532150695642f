/*
 * Names the table HPUXserver, with a lower-case s, and its CIID column at 1.
 */
package com.adventnet.cmdb;

public final class HPUXSERVER
{
    private HPUXSERVER(){}
    public static final String TABLE = "HPUXserver";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
