/*
 * Holds the AIXServer table name and its only column, CIID, at position 1.
 */
package com.adventnet.cmdb;

public final class AIXSERVER
{
    private AIXSERVER(){}
    public static final String TABLE = "AIXServer";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
