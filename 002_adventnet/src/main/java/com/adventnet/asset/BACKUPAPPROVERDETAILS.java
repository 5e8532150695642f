/*
 * Names the BackupApproverDetails table and its ten columns, each column name paired with an index
 * from 1 to 10 in declaration order.
 */
package com.adventnet.asset;

public final class BACKUPAPPROVERDETAILS {

    /**
     * Private, so no instance can be created from outside; the class exists only for its static
     * constants.
     */
    private BACKUPAPPROVERDETAILS () {
    }

    public static final String TABLE  =  "BackupApproverDetails";
    
    public static final String BACKUP_CONFIG_ID  =  "BACKUP_CONFIG_ID";
    public static final int BACKUP_CONFIG_ID_IDX  =  1;
    
    public static final String FROM_DATE  =  "FROM_DATE";
    public static final int FROM_DATE_IDX  =  2;
    
    public static final String TO_DATE  =  "TO_DATE";
    public static final int TO_DATE_IDX  =  3;
    
    public static final String USER_ID  =  "USER_ID";
    /**
     * USER_ID and BACKUP_APPROVERID sit next to each other at indexes 4 and 5.
     */
    public static final int USER_ID_IDX  =  4;
    
    public static final String BACKUP_APPROVERID  =  "BACKUP_APPROVERID";
    public static final int BACKUP_APPROVERID_IDX  =  5;
    
    public static final String MOVE_PENDING_APPROVALS  =  "MOVE_PENDING_APPROVALS";
    public static final int MOVE_PENDING_APPROVALS_IDX  =  6;
    
    public static final String IS_PENDING_MOVED  =  "IS_PENDING_MOVED";
    public static final int IS_PENDING_MOVED_IDX  =  7;
    
    public static final String COMMENTS  =  "COMMENTS";
    public static final int COMMENTS_IDX  =  8;
    
    public static final String CREATED_BY  =  "CREATED_BY";
    public static final int CREATED_BY_IDX  =  9;
    
    public static final String CREATED_TIME  =  "CREATED_TIME";
    /**
     * CREATED_TIME has the last index, 10, equal to the number of column constants.
     */
    public static final int CREATED_TIME_IDX  =  10;
    
}
