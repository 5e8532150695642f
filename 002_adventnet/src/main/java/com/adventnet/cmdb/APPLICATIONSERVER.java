/*
 * Names the ApplicationServer table and its only column, CIID, numbered 1.
 */
package com.adventnet.cmdb;

public final class APPLICATIONSERVER
{
    private APPLICATIONSERVER(){}
    public static final String TABLE = "ApplicationServer";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
