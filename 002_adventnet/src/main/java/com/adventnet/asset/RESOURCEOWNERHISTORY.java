/*
 * Defines the ResourceOwnerHistory table name and its twelve column names, each with an _IDX
 * constant giving its 1-based position. A row here carries both a RESOURCEOWNERID and a
 * STATEHISTORYID column, along with start and end times, the user and department, comments and two
 * notification IDs.
 */
package com.adventnet.asset;

public final class RESOURCEOWNERHISTORY
{
    private RESOURCEOWNERHISTORY(){}
    public static final String TABLE = "ResourceOwnerHistory";
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    /**
     * The string matches ResourceOwner's RESOURCEOWNERID, but the position here is 2, not 1, so an
     * index constant from one table must not be used for the other.
     */
    public static final String RESOURCEOWNERID = "RESOURCEOWNERID";
    public static final int RESOURCEOWNERID_IDX = 2;
    public static final String STATEHISTORYID = "STATEHISTORYID";
    public static final int STATEHISTORYID_IDX = 3;
    public static final String STARTTIME = "STARTTIME";
    public static final int STARTTIME_IDX = 4;
    public static final String ENDTIME = "ENDTIME";
    public static final int ENDTIME_IDX = 5;
    public static final String TASKUSERID = "TASKUSERID";
    public static final int TASKUSERID_IDX = 6;
    public static final String ISLEASED = "ISLEASED";
    public static final int ISLEASED_IDX = 7;
    /**
     * USERID at 8 and TASKUSERID at 6 are two distinct columns.
     */
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 8;
    public static final String DEPTID = "DEPTID";
    public static final int DEPTID_IDX = 9;
    public static final String COMMENTS = "COMMENTS";
    public static final int COMMENTS_IDX = 10;
    /**
    <p> notification will be sent for this events:Assigned To Someone </p>
    **/
    public static final String ASSIGNNOTIFICATIONID = "ASSIGNNOTIFICATIONID";
    public static final int ASSIGNNOTIFICATIONID_IDX = 11;
    /**
    <p> notification will be sent for this events:Deassigned </p>
    **/
    public static final String DEASSIGNNOTIFICATIONID = "DEASSIGNNOTIFICATIONID";
    public static final int DEASSIGNNOTIFICATIONID_IDX = 12;
 
}
