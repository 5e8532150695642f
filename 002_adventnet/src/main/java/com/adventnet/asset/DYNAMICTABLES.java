/*
 * Names the DynamicTables table and its eight columns, indexed 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class DYNAMICTABLES {

    private DYNAMICTABLES() {
    }

    public static final String TABLE = "DynamicTables";
    /**
     * DYNAMIC_TABLE_ID keeps its underscores in the string, so it must be matched exactly as
     * written.
     */
    public static final String DYNAMIC_TABLE_ID = "DYNAMIC_TABLE_ID";
    public static final int DYNAMIC_TABLE_ID_IDX = 1;
    public static final String TABLENAME = "TABLENAME";
    public static final int TABLENAME_IDX = 2;
    public static final String MODULE = "MODULE";
    public static final int MODULE_IDX = 3;
    /**
     * CHAR_COLS, NUM_COLS, DATE_COLS and DEC_COLS follow one another at positions 4 to 7; the
     * class gives only their names and positions, not their contents.
     */
    public static final String CHAR_COLS = "CHAR_COLS";
    public static final int CHAR_COLS_IDX = 4;
    public static final String NUM_COLS = "NUM_COLS";
    public static final int NUM_COLS_IDX = 5;
    public static final String DATE_COLS = "DATE_COLS";
    public static final int DATE_COLS_IDX = 6;
    public static final String DEC_COLS = "DEC_COLS";
    public static final int DEC_COLS_IDX = 7;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 8;

}
