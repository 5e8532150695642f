/*
 * Static names and one-based positions, 1 to 8, for the eight columns of the OperationalHoursDef
 * table, held in a class that cannot be instantiated.
 */
package com.adventnet.asset;



public final class OPERATIONALHOURSDEF
{
    private OPERATIONALHOURSDEF()
    {
    }

    public static final String TABLE="OperationalHoursDef";
    public static final String OPERATIONALHOURSDEFID= "OPERATIONALHOURSDEFID";
    public static final int OPERATIONALHOURSDEFID_IDX=1;
    public static final String SITEID= "SITEID";
    public static final int SITEID_IDX=2;
    public static final String SITETYPE= "SITETYPE";
    public static final int SITETYPE_IDX=3;
    /**
     * Two start/end pairs follow the site columns: STARTTIME 4 with ENDTIME 5, then
     * BREAK_STARTTIME 6 with BREAK_ENDTIME 7.
     */
    public static final String STARTTIME= "STARTTIME";
    public static final int STARTTIME_IDX=4;
    public static final String ENDTIME= "ENDTIME";
    public static final int ENDTIME_IDX=5;
    public static final String BREAK_STARTTIME= "BREAK_STARTTIME";
    public static final int BREAK_STARTTIME_IDX=6;
    public static final String BREAK_ENDTIME= "BREAK_ENDTIME";
    public static final int BREAK_ENDTIME_IDX=7;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=8;
  
}
