/*
 * Names the ITService_SWIns table and its sole PRIMARYKEYID column, numbered 1.
 */
package com.adventnet.cmdb;

public final class ITSERVICE_SWINS
{
    private ITSERVICE_SWINS(){}
    public static final String TABLE = "ITService_SWIns";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
