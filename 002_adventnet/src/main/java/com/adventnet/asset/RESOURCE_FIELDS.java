/*
 * Lists the column names of the Resource_Fields table with their 1-based _IDX positions:
 * RESOURCEID first, then 44 columns named UDF_ in three kinds, ten LONG, twenty-four CHAR and ten
 * DATE. The kinds are interleaved in blocks, so a column's number within its kind does not give
 * its index; take the _IDX constant rather than computing one. Like the other constant classes, it
 * stores and computes nothing.
 */
package com.adventnet.asset;

public final class RESOURCE_FIELDS
{
    /**
     * The constructor is private so the class is never instantiated; every member is static.
     */
    private RESOURCE_FIELDS(){}
    public static final String TABLE = "Resource_Fields";
    /**
    <p>Foreign key for the <b>Resources</b> table</p>
    **/
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    /**
     * The first block after RESOURCEID runs LONG1–2 at 2–3, CHAR1–6 at 4–9 and DATE1–2 at 10–11.
     */
    public static final String UDF_LONG1 = "UDF_LONG1";
    public static final int UDF_LONG1_IDX = 2;
    public static final String UDF_LONG2 = "UDF_LONG2";
    public static final int UDF_LONG2_IDX = 3;
    public static final String UDF_CHAR1 = "UDF_CHAR1";
    public static final int UDF_CHAR1_IDX = 4;
    public static final String UDF_CHAR2 = "UDF_CHAR2";
    public static final int UDF_CHAR2_IDX = 5;
    public static final String UDF_CHAR3 = "UDF_CHAR3";
    public static final int UDF_CHAR3_IDX = 6;
    public static final String UDF_CHAR4 = "UDF_CHAR4";
    public static final int UDF_CHAR4_IDX = 7;
    public static final String UDF_CHAR5 = "UDF_CHAR5";
    public static final int UDF_CHAR5_IDX = 8;
    public static final String UDF_CHAR6 = "UDF_CHAR6";
    public static final int UDF_CHAR6_IDX = 9;
    public static final String UDF_DATE1 = "UDF_DATE1";
    public static final int UDF_DATE1_IDX = 10;
    public static final String UDF_DATE2 = "UDF_DATE2";
    public static final int UDF_DATE2_IDX = 11;
    /**
     * Numbering continues per kind, not per position: UDF_LONG3 follows UDF_DATE2, so its index is
     * 12, not 4.
     */
    public static final String UDF_LONG3 = "UDF_LONG3";
    public static final int UDF_LONG3_IDX = 12;
    public static final String UDF_LONG4 = "UDF_LONG4";
    public static final int UDF_LONG4_IDX = 13;
    /**
     * CHAR7 to CHAR12 take indices 14 to 19, after LONG3–4 at 12–13.
     */
    public static final String UDF_CHAR7 = "UDF_CHAR7";
    public static final int UDF_CHAR7_IDX = 14;
    public static final String UDF_CHAR8 = "UDF_CHAR8";
    public static final int UDF_CHAR8_IDX = 15;
    public static final String UDF_CHAR9 = "UDF_CHAR9";
    public static final int UDF_CHAR9_IDX = 16;
    public static final String UDF_CHAR10 = "UDF_CHAR10";
    public static final int UDF_CHAR10_IDX = 17;
    public static final String UDF_CHAR11 = "UDF_CHAR11";
    public static final int UDF_CHAR11_IDX = 18;
    public static final String UDF_CHAR12 = "UDF_CHAR12";
    public static final int UDF_CHAR12_IDX = 19;
    /**
     * DATE3 and DATE4 take 20–21, after CHAR12 at 19.
     */
    public static final String UDF_DATE3 = "UDF_DATE3";
    public static final int UDF_DATE3_IDX = 20;
    public static final String UDF_DATE4 = "UDF_DATE4";
    public static final int UDF_DATE4_IDX = 21;
    /**
     * CHAR13 through CHAR24 form the longest run, at indices 22 to 33, so in this block UDF_CHARn
     * has index n + 9; for example, CHAR20 is 29.
     */
    public static final String UDF_CHAR13 = "UDF_CHAR13";
    public static final int UDF_CHAR13_IDX = 22;
    public static final String UDF_CHAR14 = "UDF_CHAR14";
    public static final int UDF_CHAR14_IDX = 23;
    public static final String UDF_CHAR15 = "UDF_CHAR15";
    public static final int UDF_CHAR15_IDX = 24;
    public static final String UDF_CHAR16 = "UDF_CHAR16";
    public static final int UDF_CHAR16_IDX = 25;
    public static final String UDF_CHAR17 = "UDF_CHAR17";
    public static final int UDF_CHAR17_IDX = 26;
    public static final String UDF_CHAR18 = "UDF_CHAR18";
    public static final int UDF_CHAR18_IDX = 27;
    public static final String UDF_CHAR19 = "UDF_CHAR19";
    public static final int UDF_CHAR19_IDX = 28;
    public static final String UDF_CHAR20 = "UDF_CHAR20";
    public static final int UDF_CHAR20_IDX = 29;
    public static final String UDF_CHAR21 = "UDF_CHAR21";
    public static final int UDF_CHAR21_IDX = 30;
    public static final String UDF_CHAR22 = "UDF_CHAR22";
    public static final int UDF_CHAR22_IDX = 31;
    public static final String UDF_CHAR23 = "UDF_CHAR23";
    public static final int UDF_CHAR23_IDX = 32;
    public static final String UDF_CHAR24 = "UDF_CHAR24";
    public static final int UDF_CHAR24_IDX = 33;
    /**
     * DATE5 to DATE8 sit at 34–37, between CHAR24 and LONG5.
     */
    public static final String UDF_DATE5 = "UDF_DATE5";
    public static final int UDF_DATE5_IDX = 34;
    public static final String UDF_DATE6 = "UDF_DATE6";
    public static final int UDF_DATE6_IDX = 35;
    public static final String UDF_DATE7 = "UDF_DATE7";
    public static final int UDF_DATE7_IDX = 36;
    public static final String UDF_DATE8 = "UDF_DATE8";
    public static final int UDF_DATE8_IDX = 37;
    /**
     * LONG5 to LONG10 occupy 38–43, so in this block the index is n + 33; for example, LONG7 is
     * 40.
     */
    public static final String UDF_LONG5 = "UDF_LONG5";
    public static final int UDF_LONG5_IDX = 38;
    public static final String UDF_LONG6 = "UDF_LONG6";
    public static final int UDF_LONG6_IDX = 39;
    public static final String UDF_LONG7 = "UDF_LONG7";
    public static final int UDF_LONG7_IDX = 40;
    public static final String UDF_LONG8 = "UDF_LONG8";
    public static final int UDF_LONG8_IDX = 41;
    public static final String UDF_LONG9 = "UDF_LONG9";
    public static final int UDF_LONG9_IDX = 42;
    public static final String UDF_LONG10 = "UDF_LONG10";
    public static final int UDF_LONG10_IDX = 43;
    public static final String UDF_DATE9 = "UDF_DATE9";
    public static final int UDF_DATE9_IDX = 44;
    /**
     * UDF_DATE10 at 45 is the highest index, which equals the total column count.
     */
    public static final String UDF_DATE10 = "UDF_DATE10";
    public static final int UDF_DATE10_IDX = 45;
 
}
