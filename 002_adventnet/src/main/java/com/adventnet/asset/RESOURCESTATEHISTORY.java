/*
 * Defines the ResourceStateHistory table name and its eight column names with their 1-based _IDX
 * positions. Each row carries the current and the previous state ID side by side, plus start and
 * end times, a user and comments.
 */
package com.adventnet.asset;

public final class RESOURCESTATEHISTORY
{
    private RESOURCESTATEHISTORY(){}
    public static final String TABLE = "ResourceStateHistory";
    public static final String STATEHISTORYID = "STATEHISTORYID";
    public static final int STATEHISTORYID_IDX = 1;
    /**
     * RESOURCEID is at position 2 here, while ResourceLocation and ResourceLease have it at 1.
     */
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 2;
    public static final String RESOURCESTATEID = "RESOURCESTATEID";
    public static final int RESOURCESTATEID_IDX = 3;
    /**
    <p>prevStateId represents the previous resource state id of the resource</p>
    **/
    public static final String PREVRESOURCESTATEID = "PREVRESOURCESTATEID";
    /**
     * The previous state ID directly follows RESOURCESTATEID, at 4.
     */
    public static final int PREVRESOURCESTATEID_IDX = 4;
    public static final String STARTTIME = "STARTTIME";
    public static final int STARTTIME_IDX = 5;
    public static final String ENDTIME = "ENDTIME";
    public static final int ENDTIME_IDX = 6;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 7;
    public static final String COMMENTS = "COMMENTS";
    public static final int COMMENTS_IDX = 8;
 
}
