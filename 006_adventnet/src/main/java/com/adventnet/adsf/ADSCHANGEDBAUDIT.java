/*
 * Declares the table name "ADSChangeDBAudit" and five column names as public constants. Each
 * column is paired with an index from 1 to 5 in declaration order. The final class has a private
 * constructor, so it serves only as a namespace.
 */
package com.adventnet.adsf;

public final class ADSCHANGEDBAUDIT
{
    private ADSCHANGEDBAUDIT()
    {
    }

    public static final String TABLE = "ADSChangeDBAudit";

    public static final String UNIQUE_ID = "UNIQUE_ID";


    public static final int UNIQUE_ID_IDX = 1;

    public static final String PRODUCT_ID = "PRODUCT_ID";


    public static final int PRODUCT_ID_IDX = 2;
    /**
     * <p>Enable Data migration</p>
     */
    public static final String DATA_MIGRATION_ENABLED = "DATA_MIGRATION_ENABLED";


    public static final int DATA_MIGRATION_ENABLED_IDX = 3;

    public static final String MIGRATED_DB_SERVER = "MIGRATED_DB_SERVER";


    public static final int MIGRATED_DB_SERVER_IDX = 4;

    public static final String MIGRATED_TIME = "MIGRATED_TIME";


    public static final int MIGRATED_TIME_IDX = 5;
}
