/*
 * Holds the ITService_Server table name and its one PRIMARYKEYID column, at position 1.
 */
package com.adventnet.cmdb;

public final class ITSERVICE_SERVER
{
    private ITSERVICE_SERVER(){}
    public static final String TABLE = "ITService_Server";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
