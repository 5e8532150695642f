/*
 * Holds the ITService table name, eight column names and their 1-based positions, CIID at 1
 * through RESTORATIONTARGET at 8, in a class whose private constructor leaves it serving constants
 * only.
 */
package com.adventnet.cmdb;

public final class ITSERVICE
{
    private ITSERVICE(){}
    public static final String TABLE = "ITService";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String BUSINESSCRITICALITY = "BUSINESSCRITICALITY";
    public static final String DEPARTMENTID = "DEPARTMENTID";
    public static final String MANAGEDBY = "MANAGEDBY";
    public static final String AVAILABILITYTARGET = "AVAILABILITYTARGET";
    public static final String SUPPORTHOURS = "SUPPORTHOURS";
    public static final String COST = "COST";
    public static final String RESTORATIONTARGET = "RESTORATIONTARGET";
    
    // indexes

    public static final int CIID_IDX = 1;
    public static final int BUSINESSCRITICALITY_IDX = 2;
    public static final int DEPARTMENTID_IDX = 3;
    public static final int MANAGEDBY_IDX = 4;
    /**
     * AVAILABILITYTARGET, SUPPORTHOURS, COST and RESTORATIONTARGET share their strings with
     * BusinessService, but here sit at positions 5 to 8, not 2 to 5.
     */
    public static final int AVAILABILITYTARGET_IDX = 5;
    public static final int SUPPORTHOURS_IDX = 6;
    public static final int COST_IDX = 7;
    public static final int RESTORATIONTARGET_IDX = 8;
}
