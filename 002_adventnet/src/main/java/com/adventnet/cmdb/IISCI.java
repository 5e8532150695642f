/*
 * Constants for the IISCI table: one CIID column at position 1.
 */
package com.adventnet.cmdb;

public final class IISCI
{
    private IISCI(){}
    public static final String TABLE = "IISCI";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
