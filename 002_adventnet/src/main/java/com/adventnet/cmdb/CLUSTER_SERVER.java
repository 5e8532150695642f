/*
 * Constants for the Cluster_Server table: PRIMARYKEYID, TYPE and STATE columns, numbered 1, 2 and
 * 3 in the order they are declared.
 */
package com.adventnet.cmdb;

public final class CLUSTER_SERVER
{
    private CLUSTER_SERVER(){}
    public static final String TABLE = "Cluster_Server";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    public static final String TYPE = "TYPE";
    public static final String STATE = "STATE";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
    public static final int TYPE_IDX = 2;
    public static final int STATE_IDX = 3;
}
