/*
 * Holds the BS_Technician table name and its single PRIMARYKEYID column at position 1.
 */
package com.adventnet.cmdb;

public final class BS_TECHNICIAN
{
    private BS_TECHNICIAN(){}
    public static final String TABLE = "BS_Technician";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
