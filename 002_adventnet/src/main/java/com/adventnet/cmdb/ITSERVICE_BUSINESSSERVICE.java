/*
 * Constants for the ITService_BusinessService table, which has just PRIMARYKEYID as a column, at
 * position 1.
 */
package com.adventnet.cmdb;

public final class ITSERVICE_BUSINESSSERVICE
{
    private ITSERVICE_BUSINESSSERVICE(){}
    public static final String TABLE = "ITService_BusinessService";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
