/*
 * Names the IBMWorkstation table and its one CIID column, whose position is 1.
 */
package com.adventnet.cmdb;

public final class IBMWORKSTATION
{
    private IBMWORKSTATION(){}
    public static final String TABLE = "IBMWorkstation";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
