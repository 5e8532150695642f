/*
 * Names the SolarwindsScanAudit table and its twenty columns, pairing each column string with an
 * int position from 1 to 20. The values are compile-time constants with no state or logic. Every
 * _IDX equals the column's place in declaration order, and that match holds only while order and
 * numbering are changed together.
 */
package com.adventnet.asset;

public final class SOLARWINDSSCANAUDIT {

    /**
     * Private and empty so the class cannot be instantiated from outside; all members are read
     * statically.
     */
    private SOLARWINDSSCANAUDIT() {
    }

    public static final String TABLE = "SolarwindsScanAudit" ;
    public static final String AUDITID = "AUDITID" ;
    public static final int AUDITID_IDX = 1;
    public static final String SCANSTATUS = "SCANSTATUS" ;
    public static final int SCANSTATUS_IDX = 2;
    public static final String ISRUNNING = "ISRUNNING" ;
    public static final int ISRUNNING_IDX = 3;
    public static final String AUDITTOKEN = "AUDITTOKEN" ;
    public static final int AUDITTOKEN_IDX = 4;
    public static final String STARTTIME = "STARTTIME" ;
    public static final int STARTTIME_IDX = 5;
    public static final String STOPTIME = "STOPTIME" ;
    public static final int STOPTIME_IDX = 6;
    /**
     * Eight columns ending in COUNT occupy positions 7 through 14 without gaps; UNKNOWNOIDCOUNT
     * sits apart at 17, after LASTSCANADDED and LASTSCANREMOVED.
     */
    public static final String DEVICESCANNEDCOUNT = "DEVICESCANNEDCOUNT" ;
    public static final int DEVICESCANNEDCOUNT_IDX = 7;
    public static final String DEVICESUCCESSCOUNT = "DEVICESUCCESSCOUNT" ;
    public static final int DEVICESUCCESSCOUNT_IDX = 8;
    public static final String SYSTEMSUCCESSCOUNT = "SYSTEMSUCCESSCOUNT" ;
    public static final int SYSTEMSUCCESSCOUNT_IDX = 9;
    public static final String NETWORKDEVICESSUCCESSCOUNT = "NETWORKDEVICESSUCCESSCOUNT" ;
    public static final int NETWORKDEVICESSUCCESSCOUNT_IDX = 10;
    public static final String SYSTEMFAILEDCOUNT = "SYSTEMFAILEDCOUNT" ;
    public static final int SYSTEMFAILEDCOUNT_IDX = 11;
    public static final String NETWORKDEVICESFAILEDCOUNT = "NETWORKDEVICESFAILEDCOUNT" ;
    public static final int NETWORKDEVICESFAILEDCOUNT_IDX = 12;
    public static final String NEWDEVICECOUNT = "NEWDEVICECOUNT" ;
    public static final int NEWDEVICECOUNT_IDX = 13;
    public static final String REMOVEDDEVICECOUNT = "REMOVEDDEVICECOUNT" ;
    public static final int REMOVEDDEVICECOUNT_IDX = 14;
    public static final String LASTSCANADDED = "LASTSCANADDED" ;
    public static final int LASTSCANADDED_IDX = 15;
    public static final String LASTSCANREMOVED = "LASTSCANREMOVED" ;
    public static final int LASTSCANREMOVED_IDX = 16;
    public static final String UNKNOWNOIDCOUNT = "UNKNOWNOIDCOUNT" ;
    public static final int UNKNOWNOIDCOUNT_IDX = 17;
    public static final String ISFIRSTSCAN = "ISFIRSTSCAN" ;
    public static final int ISFIRSTSCAN_IDX = 18;
    public static final String COMMENT = "COMMENT" ;
    public static final int COMMENT_IDX = 19;
    /**
     * HELPDESKID is the last column at 20; a new column appended after it would take index 21.
     */
    public static final String HELPDESKID = "HELPDESKID" ;
    public static final int HELPDESKID_IDX = 20;
}
