/*
 * Holds the ADSBackupConfig table name and its four column names, each paired with a position from
 * 1 to 4 in declared order.
 */
package com.adventnet.adsf;

public final class ADSBACKUPCONFIG
{
    private ADSBACKUPCONFIG(){
    }

    public static final String TABLE="ADSBackupConfig";

    /**
     * The first column is named plain ID, unlike the prefixed id names the other classes use.
     */
    public static final String ID="ID";
    public static final int ID_IDX=1;

    public static final String BACKUP_CONTENT_TYPE="BACKUP_CONTENT_TYPE";
    public static final int BACKUP_CONTENT_TYPE_IDX=2;

    public static final String BACKUP_TYPE="BACKUP_TYPE";
    public static final int BACKUP_TYPE_IDX=3;

    public static final String MAX_INCREMENTAL_BACKUP="MAX_INCREMENTAL_BACKUP";
    public static final int MAX_INCREMENTAL_BACKUP_IDX=4;

}
