package com.adventnet.asset;

/**
 * Name constants for ResourceToCost. The four cost kinds are separate columns at 2 to 5, keyed by
 * RESOURCEID at 1, so each one is read by its own index.
 */
public final class RESOURCETOCOST
{
    private RESOURCETOCOST(){}
    public static final String TABLE = "ResourceToCost";
    /**
    <p>Asset ID of the resource</p>
    **/
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    /**
    <p>Cost of the resource during purchase.</p>
    **/
    public static final String PURCHASECOST = "PURCHASECOST";
    public static final int PURCHASECOST_IDX = 2;
    /**
    <p>Operational cost of the resource</p>
    **/
    public static final String OPERATIONALCOST = "OPERATIONALCOST";
    public static final int OPERATIONALCOST_IDX = 3;
    /**
    <p>Current cost value of the resource</p>
    **/
    public static final String CURRENTCOST = "CURRENTCOST";
    public static final int CURRENTCOST_IDX = 4;
    /**
    <p>Total cost of the resource</p>
    **/
    public static final String TOTALCOST = "TOTALCOST";
    public static final int TOTALCOST_IDX = 5;
 
}
