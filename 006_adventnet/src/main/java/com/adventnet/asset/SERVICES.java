/*
 * Names the Services table and its five columns, each column string paired with a position from 1
 * to 5. The class has no state or behaviour beyond these constants.
 */
package com.adventnet.asset;

public final class SERVICES {

    private SERVICES() {
    }

    public static final String TABLE = "Services" ;
    public static final String SERVICEID = "SERVICEID" ;
    public static final int SERVICEID_IDX = 1;
    public static final String SERVICENAME = "SERVICENAME" ;
    public static final int SERVICENAME_IDX = 2;
    public static final String DESCRIPTION = "DESCRIPTION" ;
    public static final int DESCRIPTION_IDX = 3;
    public static final String CONFIGURATION = "CONFIGURATION" ;
    public static final int CONFIGURATION_IDX = 4;
    public static final String ISENABLED = "ISENABLED" ;
    public static final int ISENABLED_IDX = 5;
}
