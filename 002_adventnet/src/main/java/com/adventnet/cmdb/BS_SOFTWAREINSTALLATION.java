/*
 * Constants for the BS_SoftwareInstallation table, which has one column, PRIMARYKEYID, at position
 * 1.
 */
package com.adventnet.cmdb;

public final class BS_SOFTWAREINSTALLATION
{
    private BS_SOFTWAREINSTALLATION(){}
    public static final String TABLE = "BS_SoftwareInstallation";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
