/*
 * Constants for the ITService_SupportGroup table: PRIMARYKEYID at position 1 and SUPPORTLEVEL at
 * 2, the same layout as BusinessService_SG.
 */
package com.adventnet.cmdb;

public final class ITSERVICE_SUPPORTGROUP
{
    private ITSERVICE_SUPPORTGROUP(){}
    public static final String TABLE = "ITService_SupportGroup";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    public static final String SUPPORTLEVEL = "SUPPORTLEVEL";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
    public static final int SUPPORTLEVEL_IDX = 2;
}
