/*
 * Names the Lifecycle_Node_Map table and its three columns, ID, LIFECYCLEID and NODEID, at
 * positions 1, 2 and 3.
 */
package com.adventnet.asset;



public final class LIFECYCLE_NODE_MAP
{
    private LIFECYCLE_NODE_MAP()
    {
    }

    public static final String TABLE="Lifecycle_Node_Map";
    public static final String ID= "ID";
    public static final int ID_IDX=1;
    public static final String LIFECYCLEID= "LIFECYCLEID";
    public static final int LIFECYCLEID_IDX=2;
    public static final String NODEID= "NODEID";
    public static final int NODEID_IDX=3;
  
}
