/*
 * Names the DOC_Technician table, with its upper-case prefix, and its PRIMARYKEYID column at 1.
 */
package com.adventnet.cmdb;

public final class DOC_TECHNICIAN
{
    private DOC_TECHNICIAN(){}
    public static final String TABLE = "DOC_Technician";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
