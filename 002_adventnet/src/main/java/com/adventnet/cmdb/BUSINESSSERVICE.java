/*
 * Constants for the BusinessService table: six column names whose strings equal their identifiers,
 * and matching _IDX values giving each column's 1-based position, from CIID at 1 to OWNEDBY at 6.
 */
package com.adventnet.cmdb;

public final class BUSINESSSERVICE
{
    private BUSINESSSERVICE(){}
    public static final String TABLE = "BusinessService";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String AVAILABILITYTARGET = "AVAILABILITYTARGET";
    public static final String SUPPORTHOURS = "SUPPORTHOURS";
    public static final String COST = "COST";
    public static final String RESTORATIONTARGET = "RESTORATIONTARGET";
    public static final String OWNEDBY = "OWNEDBY";
    
    // indexes

    public static final int CIID_IDX = 1;
    /**
     * Index values track the column order above, so the two lists must change together.
     */
    public static final int AVAILABILITYTARGET_IDX = 2;
    public static final int SUPPORTHOURS_IDX = 3;
    public static final int COST_IDX = 4;
    public static final int RESTORATIONTARGET_IDX = 5;
    public static final int OWNEDBY_IDX = 6;
}
