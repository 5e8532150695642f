package com.adventnet.asset;

/**
 * Holds the table and column names of ResourceDepreciation. The private constructor keeps it from
 * being instantiated.
 */
public final class RESOURCEDEPRECIATION
{
    private RESOURCEDEPRECIATION(){}
    public static final String TABLE = "ResourceDepreciation";
    /**
    <p> Asset ID of the resource</p>
    **/
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    /**
    <p> Depreciation Method of the resource</p>
    **/
    public static final String DEPRECIATIONID = "DEPRECIATIONID";
    public static final int DEPRECIATIONID_IDX = 2;
 
}
