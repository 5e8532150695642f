/*
 * Declares the table name "CustomFilterMetaData" and its eight column names as string constants,
 * each followed by an int giving that column's 1-based position; the class holds no state and runs
 * no code.
 */
package com.adventnet.asset;

public final class CUSTOMFILTERMETADATA
{
    /**
     * Private and empty, so no instance can be made and only the static constants are reachable.
     */
    private CUSTOMFILTERMETADATA()
    {
    }

    public static final String TABLE = "CustomFilterMetaData";

    public static final String COLUMNID = "COLUMNID";

    public static final int COLUMNID_IDX = 1;

    public static final String MODULE = "MODULE";

    public static final int MODULE_IDX = 2;

    public static final String APIFIELDNAME = "APIFIELDNAME";

    public static final int APIFIELDNAME_IDX = 3;

    public static final String UIDISPLAYNAME = "UIDISPLAYNAME";

    public static final int UIDISPLAYNAME_IDX = 4;

    public static final String ENTITY_TABLE_COLUMN = "ENTITY_TABLE_COLUMN";

    public static final int ENTITY_TABLE_COLUMN_IDX = 5;

    public static final String REFERENTITY = "REFERENTITY";

    public static final int REFERENTITY_IDX = 6;

    public static final String ENTITYTYPE = "ENTITYTYPE";

    public static final int ENTITYTYPE_IDX = 7;

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 8;
}
