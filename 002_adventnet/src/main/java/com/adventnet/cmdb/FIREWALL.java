/*
 * Names the Firewall table and its columns CIID and FIRMWARE, at positions 1 and 2 respectively.
 */
package com.adventnet.cmdb;

public final class FIREWALL
{
    private FIREWALL(){}
    public static final String TABLE = "Firewall";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String FIRMWARE = "FIRMWARE";
    
    // indexes

    public static final int CIID_IDX = 1;
    public static final int FIRMWARE_IDX = 2;
}
