/*
 * Defines the NetAppAggregators table name and four columns as constants, numbered 1 to 4 in
 * declared order. AGGREGATORINDEX is a column name here, not one of the _IDX positions; its own
 * position is 2.
 */
package com.adventnet.cmdb;

public final class NETAPPAGGREGATORS
{
    private NETAPPAGGREGATORS(){}
    public static final String TABLE = "NetAppAggregators";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String AGGREGATORINDEX = "AGGREGATORINDEX";
    public static final String AGGREGATORNAME = "AGGREGATORNAME";
    public static final String STATUS = "STATUS";
    
    // indexes

    public static final int CIID_IDX = 1;
    public static final int AGGREGATORINDEX_IDX = 2;
    public static final int AGGREGATORNAME_IDX = 3;
    public static final int STATUS_IDX = 4;
}
