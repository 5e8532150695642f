package com.adventnet.asset;

/**
 * Name constants for ResourceState. Columns 6 to 15 are the per-state flags documented below. The
 * common columns come first, and HELPDESKID comes last at 16.
 */
public final class RESOURCESTATE
{
    private RESOURCESTATE(){}
    public static final String TABLE = "ResourceState";
    public static final String RESOURCESTATEID = "RESOURCESTATEID";
    public static final int RESOURCESTATEID_IDX = 1;
    public static final String STATEDESC = "STATEDESC";
    public static final int STATEDESC_IDX = 2;
    public static final String DISPLAYSTATE = "DISPLAYSTATE";
    public static final int DISPLAYSTATE_IDX = 3;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 4;
    public static final String CREATEDBY = "CREATEDBY";
    public static final int CREATEDBY_IDX = 5;
    /**
    <p> if <b>true</b>,then this state is terminal state - the resource has been disposed </p>
    **/
    public static final String ISDISPOSED = "ISDISPOSED";
    /**
     * ISDISPOSED is the only flag described as a terminal state. The other flags switch scanning
     * or some kind of tracking on for the state.
     */
    public static final int ISDISPOSED_IDX = 6;
    /**
    <p> if <b>true</b>,then you can do scanning in this state </p>
    **/
    public static final String ISSCANENABLED = "ISSCANENABLED";
    public static final int ISSCANENABLED_IDX = 7;
    /**
    <p> if <b>true</b>,then maintain the ownership history for this state </p>
    **/
    public static final String MAINTAINOWNERSHIP = "MAINTAINOWNERSHIP";
    public static final int MAINTAINOWNERSHIP_IDX = 8;
    /**
    <p> if <b>true</b>,then ownership is mandatory for this state </p>
    **/
    public static final String ISOWNERSHIPMANDATORY = "ISOWNERSHIPMANDATORY";
    /**
     * ISOWNERSHIPMANDATORY at 9 and MAINTAINOWNERSHIP at 8 are separate columns, so requiring an
     * owner and keeping ownership history are set independently.
     */
    public static final int ISOWNERSHIPMANDATORY_IDX = 9;
    /**
    <p> if <b>true</b>,then maintain the attached license info for this state </p>
    **/
    public static final String MAINTAINLICENSEINFO = "MAINTAINLICENSEINFO";
    public static final int MAINTAINLICENSEINFO_IDX = 10;
    /**
    <p> if <b>true</b>,then maintain the attached contract info for this state </p>
    **/
    public static final String MAINTAINCONTRACTINFO = "MAINTAINCONTRACTINFO";
    public static final int MAINTAINCONTRACTINFO_IDX = 11;
    /**
    <p> if <b>true</b>,then maintain the lease info for this state </p>
    **/
    public static final String MAINTAINLEASEINFO = "MAINTAINLEASEINFO";
    public static final int MAINTAINLEASEINFO_IDX = 12;
    /**
    <p> if <b>true</b>,then maintain the business service info for this state </p>
    **/
    public static final String MAINTAINBUSINESSSERVICES = "MAINTAINBUSINESSSERVICES";
    public static final int MAINTAINBUSINESSSERVICES_IDX = 13;
    /**
    <p> if <b>true</b>,then maintain the attached assets info for this state </p>
    **/
    public static final String MAINTAINATTACHASSETS = "MAINTAINATTACHASSETS";
    public static final int MAINTAINATTACHASSETS_IDX = 14;
    /**
    <p> if <b>true</b>,then maintain the attached components info for this state </p>
    **/
    public static final String MAINTAINATTACHCOMPONENTS = "MAINTAINATTACHCOMPONENTS";
    public static final int MAINTAINATTACHCOMPONENTS_IDX = 15;
    public static final String HELPDESKID = "HELPDESKID";
    /**
     * Shares its name with HELPDESKID in Resources and ResourceGroup, where it is column 2 and
     * column 6.
     */
    public static final int HELPDESKID_IDX = 16;
 
}
