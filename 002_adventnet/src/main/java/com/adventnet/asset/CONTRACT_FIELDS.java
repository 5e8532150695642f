package com.adventnet.asset;

/**
 * Contract_Fields has 21 columns: CONTRACTID at 1 followed by 20 user-defined columns at 2 to 21.
 */
public final class CONTRACT_FIELDS 
{

    private CONTRACT_FIELDS(){}

    public static final String TABLE = "Contract_Fields";

    /*
    *This is the column index of the CONTRACTID field.
    */
    public static final String CONTRACTID = "CONTRACTID";
    public static final int CONTRACTID_IDX = 1;

    /*
    *This is the column index of the UDF_LONG1 field.
    */
    public static final String UDF_LONG1 = "UDF_LONG1";
    /**
     * The UDF columns are not grouped by type or numbered in name order. They run LONG1-2,
     * CHAR1-6, DATE1-2, LONG3-4, CHAR7-12, DATE3-4.
     */
    public static final int UDF_LONG1_IDX = 2;

    /*
    *This is the column index of the UDF_LONG2 field.
    */
    public static final String UDF_LONG2 = "UDF_LONG2";
    public static final int UDF_LONG2_IDX = 3;

    /*
    *This is the column index of the UDF_CHAR1 field.
    */
    public static final String UDF_CHAR1 = "UDF_CHAR1";
    public static final int UDF_CHAR1_IDX = 4;

    /*
    *This is the column index of the UDF_CHAR2 field.
    */
    public static final String UDF_CHAR2 = "UDF_CHAR2";
    public static final int UDF_CHAR2_IDX = 5;

    /*
    *This is the column index of the UDF_CHAR3 field.
    */
    public static final String UDF_CHAR3 = "UDF_CHAR3";
    public static final int UDF_CHAR3_IDX = 6;

    /*
    *This is the column index of the UDF_CHAR4 field.
    */
    public static final String UDF_CHAR4 = "UDF_CHAR4";
    public static final int UDF_CHAR4_IDX = 7;

    /*
    *This is the column index of the UDF_CHAR5 field.
    */
    public static final String UDF_CHAR5 = "UDF_CHAR5";
    public static final int UDF_CHAR5_IDX = 8;

    /*
    *This is the column index of the UDF_CHAR6 field.
    */
    public static final String UDF_CHAR6 = "UDF_CHAR6";
    public static final int UDF_CHAR6_IDX = 9;

    /*
    *This is the column index of the UDF_DATE1 field.
    */
    public static final String UDF_DATE1 = "UDF_DATE1";
    public static final int UDF_DATE1_IDX = 10;

    /*
    *This is the column index of the UDF_DATE2 field.
    */
    public static final String UDF_DATE2 = "UDF_DATE2";
    public static final int UDF_DATE2_IDX = 11;

    /*
    *This is the column index of the UDF_LONG3 field.
    */
    public static final String UDF_LONG3 = "UDF_LONG3";
    /**
     * An index cannot be worked out from a name's suffix. UDF_LONG3 is at 12, not 4, because
     * UDF_LONG2 at 3 is followed by eight CHAR and DATE columns.
     */
    public static final int UDF_LONG3_IDX = 12;

    /*
    *This is the column index of the UDF_LONG4 field.
    */
    public static final String UDF_LONG4 = "UDF_LONG4";
    public static final int UDF_LONG4_IDX = 13;

    /*
    *This is the column index of the UDF_CHAR7 field.
    */
    public static final String UDF_CHAR7 = "UDF_CHAR7";
    /**
     * UDF_CHAR7 is at 14, while UDF_CHAR6 is at 9. The CHAR columns have a gap of four between
     * them.
     */
    public static final int UDF_CHAR7_IDX = 14;

    /*
    *This is the column index of the UDF_CHAR8 field.
    */
    public static final String UDF_CHAR8 = "UDF_CHAR8";
    public static final int UDF_CHAR8_IDX = 15;

    /*
    *This is the column index of the UDF_CHAR9 field.
    */
    public static final String UDF_CHAR9 = "UDF_CHAR9";
    public static final int UDF_CHAR9_IDX = 16;

    /*
    *This is the column index of the UDF_CHAR10 field.
    */
    public static final String UDF_CHAR10 = "UDF_CHAR10";
    public static final int UDF_CHAR10_IDX = 17;

    /*
    *This is the column index of the UDF_CHAR11 field.
    */
    public static final String UDF_CHAR11 = "UDF_CHAR11";
    public static final int UDF_CHAR11_IDX = 18;

    /*
    *This is the column index of the UDF_CHAR12 field.
    */
    public static final String UDF_CHAR12 = "UDF_CHAR12";
    public static final int UDF_CHAR12_IDX = 19;

    /*
    *This is the column index of the UDF_DATE3 field.
    */
    public static final String UDF_DATE3 = "UDF_DATE3";
    public static final int UDF_DATE3_IDX = 20;

    /*
    *This is the column index of the UDF_DATE4 field.
    */
    public static final String UDF_DATE4 = "UDF_DATE4";
    /**
     * UDF_DATE4 is the last column, at 21. A new column added at the end would take 22.
     */
    public static final int UDF_DATE4_IDX = 21;

}
