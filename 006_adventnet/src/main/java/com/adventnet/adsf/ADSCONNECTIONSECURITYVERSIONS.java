/*
 * Names the table "ADSConnectionSecurityVersions" and three columns as constants, with indexes 1
 * to 3 in declaration order.
 */
package com.adventnet.adsf;

public  final class ADSCONNECTIONSECURITYVERSIONS
{
    private ADSCONNECTIONSECURITYVERSIONS()
    {
    }

    public static final String TABLE = "ADSConnectionSecurityVersions";

    public static final String VERSION_ID = "VERSION_ID";


    public static final int VERSION_ID_IDX = 1;

    public static final String VERSION_NAME = "VERSION_NAME";


    public static final int VERSION_NAME_IDX = 2;
    
    public static final String CONNECTION_SECURITY_ID = "CONNECTION_SECURITY_ID";
    
    
    /**
     * Index 3 continues the run after VERSION_NAME at 2, so the indexes have no gap.
     */
    public static final int  CONNECTION_SECURITY_ID_IDX  = 3;
}
