/*
 * Holds the ApplicationCI table name and its lone CIID column, position 1.
 */
package com.adventnet.cmdb;

public final class APPLICATIONCI
{
    private APPLICATIONCI(){}
    public static final String TABLE = "ApplicationCI";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
