/*
 * Holds the ADSBackupDB table name and its eight column names, each paired with a position from 1
 * to 8 in declared order.
 */
package com.adventnet.adsf;

public final class ADSBACKUPDB
{
    private ADSBACKUPDB(){
    }

    public static final String TABLE="ADSBackupDB";

    public static final String BDB_ID="BDB_ID";
    public static final int BDB_ID_IDX=1;

    public static final String LOCATION="LOCATION";
    public static final int LOCATION_IDX=2;

    public static final String LOGON_NAME="LOGON_NAME";
    public static final int LOGON_NAME_IDX=3;

    public static final String PASSWORD="PASSWORD";
    public static final int PASSWORD_IDX=4;

    /**
     * DAYS_TO_OVERWRITE and OVERWRITE are separate columns, at positions 5 and 6.
     */
    public static final String DAYS_TO_OVERWRITE="DAYS_TO_OVERWRITE";
    public static final int DAYS_TO_OVERWRITE_IDX=5;

    public static final String OVERWRITE="OVERWRITE";
    public static final int OVERWRITE_IDX=6;

    /**
     * CONFIGURED_PRODUCTS at 7 and ENABLE_BACKUP at 8 close the list, so a column added after them
     * would take position 9.
     */
    public static final String CONFIGURED_PRODUCTS="CONFIGURED_PRODUCTS";
    public static final int CONFIGURED_PRODUCTS_IDX=7;

    public static final String ENABLE_BACKUP="ENABLE_BACKUP";
    public static final int ENABLE_BACKUP_IDX=8;

}
