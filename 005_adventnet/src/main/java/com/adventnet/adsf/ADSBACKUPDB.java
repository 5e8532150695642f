/*
 * Holds constants for the ADSBackupDB table: its name, and for each of nine columns a name string
 * identical to the constant's identifier paired with a 1-based position. The positions run 1 to 9
 * in declaration order with no gaps.
 */
package com.adventnet.adsf;

public final class ADSBACKUPDB {



    /**
     * Private constructor stops instantiation; the class is final and only carries static
     * constants.
     */
    private ADSBACKUPDB(){
    }
  public static final String TABLE = "ADSBackupDB";
  public static final String BDB_ID = "BDB_ID";
  public static final int BDB_ID_IDX = 1;
  public static final String LOCATION = "LOCATION";
  public static final int LOCATION_IDX = 2;
  public static final String LOGON_NAME = "LOGON_NAME";
  public static final int LOGON_NAME_IDX = 3;
  public static final String PASSWORD = "PASSWORD";
  public static final int PASSWORD_IDX = 4;
  public static final String DAYS_TO_OVERWRITE = "DAYS_TO_OVERWRITE";
  public static final int DAYS_TO_OVERWRITE_IDX = 5;
  public static final String OVERWRITE = "OVERWRITE";
  public static final int OVERWRITE_IDX = 6;
  public static final String CONFIGURED_PRODUCTS = "CONFIGURED_PRODUCTS";
  public static final int CONFIGURED_PRODUCTS_IDX = 7;
  public static final String ENABLE_BACKUP = "ENABLE_BACKUP";
  public static final int ENABLE_BACKUP_IDX = 8;
  public static final String NOTIFY_ADMIN_FOR_FAILURE = "NOTIFY_ADMIN_FOR_FAILURE";
  public static final int NOTIFY_ADMIN_FOR_FAILURE_IDX = 9;
}
