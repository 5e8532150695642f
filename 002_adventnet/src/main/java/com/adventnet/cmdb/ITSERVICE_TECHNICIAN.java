/*
 * Constants for the ITService_Technician table: a single PRIMARYKEYID column at position 1.
 */
package com.adventnet.cmdb;

public final class ITSERVICE_TECHNICIAN
{
    private ITSERVICE_TECHNICIAN(){}
    public static final String TABLE = "ITService_Technician";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
