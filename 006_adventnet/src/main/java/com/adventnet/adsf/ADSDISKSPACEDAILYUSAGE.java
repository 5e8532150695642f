/*
 * Declares the table name "ADSDiskSpaceDailyUsage" and five column names as constants, indexed 1
 * to 5 in declaration order.
 */
package com.adventnet.adsf;

public final class ADSDISKSPACEDAILYUSAGE {

    private ADSDISKSPACEDAILYUSAGE() {
       
    }

    public static final String TABLE = "ADSDiskSpaceDailyUsage";
    
    public static final String UNIQUE_ID = "UNIQUE_ID";
    
    public static final int UNIQUE_ID_IDX = 1;

    public static final String MONITOR_DATE = "MONITOR_DATE";
    
    public static final int MONITOR_DATE_IDX = 2;
    
    /**
     * The three size columns ROOT_FOLDER_SIZE, DB_SIZE and ES_SIZE take indexes 3, 4 and 5, after
     * UNIQUE_ID and MONITOR_DATE.
     */
    public static final String ROOT_FOLDER_SIZE = "ROOT_FOLDER_SIZE";
    
    public static final int ROOT_FOLDER_SIZE_IDX = 3;
    
    public static final String DB_SIZE = "DB_SIZE";
    
    public static final int DB_SIZE_IDX = 4;
    
    public static final String ES_SIZE = "ES_SIZE";
    
    public static final int ES_SIZE_IDX = 5;
}
