package com.adventnet.asset;

/**
 * Constants for the StepChartProperties table. STEPYCOUNTCOULMN is spelled this way in both the
 * constant and its string, so callers must use this exact spelling.
 */
public final class STEPCHARTPROPERTIES
{
    private STEPCHARTPROPERTIES ()
    {
    }

    public  static final String TABLE = "StepChartProperties";

    /**
     *Report unique id.
     */

    public static final String REPORTID = "REPORTID";

    public static final int REPORTID_IDX = 1;

    /**
     *Table id of the columns which are mapped to x axis.
     */

    public static final String STEPXGROUP1 = "STEPXGROUP1";

    public static final int STEPXGROUP1_IDX = 2;

    /**
     *Table id of the columns which are mapped to x axis.
     */

    public static final String STEPXGROUP2 = "STEPXGROUP2";

    public static final int STEPXGROUP2_IDX = 3;

    /**
     *column which is used for counting
     */

    public static final String STEPYCOUNTCOULMN = "STEPYCOUNTCOULMN";

    public static final int STEPYCOUNTCOULMN_IDX = 4;

    /**
     *Y Ranges values from 
     */

    public static final String STEPYTARGETFROM = "STEPYTARGETFROM";

    /**
     * STEPYTARGETFROM and STEPYTARGETTO, at positions 5 and 6, bound the Y range from both ends.
     */
    public static final int STEPYTARGETFROM_IDX = 5;

    /**
     *Y Ranges values to 
     */

    public static final String STEPYTARGETTO = "STEPYTARGETTO";

    public static final int STEPYTARGETTO_IDX = 6;

}
