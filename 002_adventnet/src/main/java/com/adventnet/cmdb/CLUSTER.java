/*
 * Defines constants for the Cluster table: four column names, CIID, CLUSTERTYPE, IPADDRESS and
 * OWNEDBY, and their 1-based positions 1 to 4, in listed order.
 */
package com.adventnet.cmdb;

public final class CLUSTER
{
    private CLUSTER(){}
    public static final String TABLE = "Cluster";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String CLUSTERTYPE = "CLUSTERTYPE";
    public static final String IPADDRESS = "IPADDRESS";
    public static final String OWNEDBY = "OWNEDBY";
    
    // indexes

    public static final int CIID_IDX = 1;
    public static final int CLUSTERTYPE_IDX = 2;
    public static final int IPADDRESS_IDX = 3;
    public static final int OWNEDBY_IDX = 4;
}
