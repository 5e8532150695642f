package com.adventnet.asset;

/**
 * CompliancePendingList has a single column, so 1 is its only index.
 */
public final class COMPLIANCEPENDINGLIST 
{

    private COMPLIANCEPENDINGLIST(){}

    public static final String TABLE = "CompliancePendingList";

    /*
    *This is the column index of the SOFTWAREID field.
    */
    public static final String SOFTWAREID = "SOFTWAREID";
    public static final int SOFTWAREID_IDX = 1;

}
