/*
 * Names the Datacenter table and its five columns, and numbers them 1 to 5 by declared order; the
 * private constructor keeps the class a pure holder of constants.
 */
package com.adventnet.cmdb;

public final class DATACENTER
{
    private DATACENTER(){}
    public static final String TABLE = "Datacenter";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String POWERCONSUMPTION = "POWERCONSUMPTION";
    public static final String FLOORSPACE = "FLOORSPACE";
    public static final String FLOORSPACEINUSE = "FLOORSPACEINUSE";
    public static final String OWNEDBY = "OWNEDBY";
    
    // indexes

    public static final int CIID_IDX = 1;
    public static final int POWERCONSUMPTION_IDX = 2;
    public static final int FLOORSPACE_IDX = 3;
    public static final int FLOORSPACEINUSE_IDX = 4;
    public static final int OWNEDBY_IDX = 5;
}
