/*
 * Names the SystemInfo table and its thirty-one columns, pairing each column string with an int
 * position from 1 to 31 in declaration order. Nothing here holds state or runs logic; callers read
 * the constants statically. Because every _IDX matches its line's place in the list, inserting a
 * column anywhere but the end means renumbering each later index.
 */
package com.adventnet.asset;

public final class SYSTEMINFO {

    /**
     * Private and empty, so no instance exists; the class is only a container for constants.
     */
    private SYSTEMINFO() {
    }

    public static final String TABLE = "SystemInfo" ;
    public static final String WORKSTATIONID = "WORKSTATIONID" ;
    public static final int WORKSTATIONID_IDX = 1;
    public static final String WORKSTATIONNAME = "WORKSTATIONNAME" ;
    public static final int WORKSTATIONNAME_IDX = 2;
    public static final String MANUFACTURER = "MANUFACTURER" ;
    public static final int MANUFACTURER_IDX = 3;
    public static final String MODEL = "MODEL" ;
    public static final int MODEL_IDX = 4;
    public static final String SERVICETAG = "SERVICETAG" ;
    public static final int SERVICETAG_IDX = 5;
    public static final String BIOSNAME = "BIOSNAME" ;
    public static final int BIOSNAME_IDX = 6;
    public static final String BIOSMANUFACTURER = "BIOSMANUFACTURER" ;
    public static final int BIOSMANUFACTURER_IDX = 7;
    public static final String BIOSVERSION = "BIOSVERSION" ;
    public static final int BIOSVERSION_IDX = 8;
    public static final String SMBIOSVERSION = "SMBIOSVERSION" ;
    public static final int SMBIOSVERSION_IDX = 9;
    public static final String BIOSDATE = "BIOSDATE" ;
    public static final int BIOSDATE_IDX = 10;
    /**
     * LOGGEDUSER here and LOGGEDONUSER at 23 are separate columns with distinct strings and
     * positions, so one cannot stand in for the other.
     */
    public static final String LOGGEDUSER = "LOGGEDUSER" ;
    public static final int LOGGEDUSER_IDX = 11;
    public static final String RAMSLOTSCOUNT = "RAMSLOTSCOUNT" ;
    public static final int RAMSLOTSCOUNT_IDX = 12;
    public static final String LOGICALCPUCOUNT = "LOGICALCPUCOUNT" ;
    public static final int LOGICALCPUCOUNT_IDX = 13;
    public static final String ISSERVER = "ISSERVER" ;
    public static final int ISSERVER_IDX = 14;
    /**
     * ISAGENTINSTALLED at 15 starts a run of agent columns, with AGENTID through
     * AGENTINSTALLEDTIME taking positions 16 to 20.
     */
    public static final String ISAGENTINSTALLED = "ISAGENTINSTALLED" ;
    public static final int ISAGENTINSTALLED_IDX = 15;
    public static final String AGENTID = "AGENTID" ;
    public static final int AGENTID_IDX = 16;
    public static final String LASTAGENTSCANTIME = "LASTAGENTSCANTIME" ;
    public static final int LASTAGENTSCANTIME_IDX = 17;
    public static final String AGENTPORT = "AGENTPORT" ;
    public static final int AGENTPORT_IDX = 18;
    public static final String AGENTVERSION = "AGENTVERSION" ;
    public static final int AGENTVERSION_IDX = 19;
    public static final String AGENTINSTALLEDTIME = "AGENTINSTALLEDTIME" ;
    public static final int AGENTINSTALLEDTIME_IDX = 20;
    public static final String REMOTEOFFICE = "REMOTEOFFICE" ;
    public static final int REMOTEOFFICE_IDX = 21;
    public static final String LASTCONTACTTIME = "LASTCONTACTTIME" ;
    public static final int LASTCONTACTTIME_IDX = 22;
    public static final String LOGGEDONUSER = "LOGGEDONUSER" ;
    public static final int LOGGEDONUSER_IDX = 23;
    public static final String LASTBOOTTIME = "LASTBOOTTIME" ;
    public static final int LASTBOOTTIME_IDX = 24;
    public static final String ISMANUALLYUPDATED = "ISMANUALLYUPDATED" ;
    public static final int ISMANUALLYUPDATED_IDX = 25;
    public static final String SCANSCRIPTVERSION = "SCANSCRIPTVERSION" ;
    public static final int SCANSCRIPTVERSION_IDX = 26;
    /**
     * PROCESSOR (27), PROCESSORCOUNT (29) and PROCESSORCORECOUNT (30) are distinct columns, and
     * LOGICALCPUCOUNT stands separately at 13.
     */
    public static final String PROCESSOR = "PROCESSOR" ;
    public static final int PROCESSOR_IDX = 27;
    public static final String DISKSPACE = "DISKSPACE" ;
    public static final int DISKSPACE_IDX = 28;
    public static final String PROCESSORCOUNT = "PROCESSORCOUNT" ;
    public static final int PROCESSORCOUNT_IDX = 29;
    public static final String PROCESSORCORECOUNT = "PROCESSORCORECOUNT" ;
    public static final int PROCESSORCORECOUNT_IDX = 30;
    /**
     * FREESLOTS is last at 31; a column appended after it would take 32.
     */
    public static final String FREESLOTS = "FREESLOTS" ;
    public static final int FREESLOTS_IDX = 31;
}
