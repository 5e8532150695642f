/*
 * Names the BackupSchedule table and its six columns, with indexes 1 to 6 in declaration order.
 */
package com.adventnet.asset;

public final class BACKUPSCHEDULE {

    /**
     * The private constructor keeps the class from being instantiated outside itself.
     */
    private BACKUPSCHEDULE () {
    }

    public static final String TABLE  =  "BackupSchedule";
    
    public static final String BACKUPID  =  "BACKUPID";
    public static final int BACKUPID_IDX  =  1;
    
    public static final String BACKUPFILEPATH  =  "BACKUPFILEPATH";
    public static final int BACKUPFILEPATH_IDX  =  2;
    
    public static final String CREATEDDATE  =  "CREATEDDATE";
    public static final int CREATEDDATE_IDX  =  3;
    
    public static final String STATUS  =  "STATUS";
    public static final int STATUS_IDX  =  4;
    
    public static final String VERSION  =  "VERSION";
    public static final int VERSION_IDX  =  5;
    
    public static final String PASSWORD  =  "PASSWORD";
    /**
     * PASSWORD holds only a column name string, not a password value; its index, 6, is the last.
     */
    public static final int PASSWORD_IDX  =  6;
    
}
