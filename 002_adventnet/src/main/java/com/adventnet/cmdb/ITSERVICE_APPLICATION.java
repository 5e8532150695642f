/*
 * Names the ITService_Application table and its single column, PRIMARYKEYID, at 1-based position
 * 1.
 */
package com.adventnet.cmdb;

public final class ITSERVICE_APPLICATION
{
    private ITSERVICE_APPLICATION(){}
    public static final String TABLE = "ITService_Application";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
