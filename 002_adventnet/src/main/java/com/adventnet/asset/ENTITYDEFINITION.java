/*
 * Names the EntityDefinition table and its fifteen columns as constants, each with its 1-based
 * position in declaration order.
 */
package com.adventnet.asset;

public final class ENTITYDEFINITION {

    /**
     * Private, so the final class is never instantiated and callers read its static fields
     * directly.
     */
    private ENTITYDEFINITION() {
    }

    public static final String TABLE = "EntityDefinition";
    public static final String ENTITYID = "ENTITYID";
    public static final int ENTITYID_IDX = 1;
    /**
     * API_NAME, API_PLURAL_NAME, DISPLAY_NAME and DISPLAY_PLURAL_NAME are four distinct columns at
     * positions 2 to 5.
     */
    public static final String API_NAME = "API_NAME";
    public static final int API_NAME_IDX = 2;
    public static final String API_PLURAL_NAME = "API_PLURAL_NAME";
    public static final int API_PLURAL_NAME_IDX = 3;
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final int DISPLAY_NAME_IDX = 4;
    public static final String DISPLAY_PLURAL_NAME = "DISPLAY_PLURAL_NAME";
    public static final int DISPLAY_PLURAL_NAME_IDX = 5;
    public static final String CREATEDBY = "CREATEDBY";
    public static final int CREATEDBY_IDX = 6;
    public static final String CREATEDTIME = "CREATEDTIME";
    public static final int CREATEDTIME_IDX = 7;
    public static final String UPDATEDBY = "UPDATEDBY";
    public static final int UPDATEDBY_IDX = 8;
    public static final String UPDATEDTIME = "UPDATEDTIME";
    public static final int UPDATEDTIME_IDX = 9;
    /**
     * These five strings are column names in EntityDefinition, at positions 10 to 14; unlike
     * TABLE, none of them is the name of a table itself.
     */
    public static final String TABLENAME = "TABLENAME";
    public static final int TABLENAME_IDX = 10;
    public static final String PK_COLUMN = "PK_COLUMN";
    public static final int PK_COLUMN_IDX = 11;
    public static final String HISTORY_TABLE = "HISTORY_TABLE";
    public static final int HISTORY_TABLE_IDX = 12;
    public static final String HISTORY_DIFF_TABLE = "HISTORY_DIFF_TABLE";
    public static final int HISTORY_DIFF_TABLE_IDX = 13;
    public static final String MULTISELECT_TABLE = "MULTISELECT_TABLE";
    public static final int MULTISELECT_TABLE_IDX = 14;
    /**
     * MAX_FIELDS is declared last, so its index, 15, equals the number of columns.
     */
    public static final String MAX_FIELDS = "MAX_FIELDS";
    public static final int MAX_FIELDS_IDX = 15;

}
