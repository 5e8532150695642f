/*
 * Holds the Cluster_SD table name and its PRIMARYKEYID column at position 1.
 */
package com.adventnet.cmdb;

public final class CLUSTER_SD
{
    private CLUSTER_SD(){}
    public static final String TABLE = "Cluster_SD";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
