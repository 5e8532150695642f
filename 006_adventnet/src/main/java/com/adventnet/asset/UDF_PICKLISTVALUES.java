/*
 * Names the UDF_PickListValues table and its nine columns, pairing each column string with a
 * position from 1 to 9 in declaration order.
 */
package com.adventnet.asset;

public final class UDF_PICKLISTVALUES {

    private UDF_PICKLISTVALUES() {
    }

    public static final String TABLE = "UDF_PickListValues" ;
    /**
     * The string is mixed case, unlike the constant name and every other column here, so code
     * comparing column names by exact, case-sensitive string must use "PickListID".
     */
    public static final String PICKLISTID = "PickListID" ;
    public static final int PICKLISTID_IDX = 1;
    public static final String TABLENAME = "TABLENAME" ;
    public static final int TABLENAME_IDX = 2;
    public static final String COLUMNNAME = "COLUMNNAME" ;
    public static final int COLUMNNAME_IDX = 3;
    public static final String FIELD_ID = "FIELD_ID" ;
    public static final int FIELD_ID_IDX = 4;
    public static final String VALUE = "VALUE" ;
    public static final int VALUE_IDX = 5;
    /**
     * VALUE_INDEX is a column name string at position 6, not itself an index; only VALUE_INDEX_IDX
     * holds a position.
     */
    public static final String VALUE_INDEX = "VALUE_INDEX" ;
    public static final int VALUE_INDEX_IDX = 6;
    public static final String IS_DELETED = "IS_DELETED" ;
    public static final int IS_DELETED_IDX = 7;
    public static final String IMAGES = "IMAGES" ;
    public static final int IMAGES_IDX = 8;
    public static final String HELPDESKID = "HELPDESKID" ;
    public static final int HELPDESKID_IDX = 9;
}
