package com.adventnet.asset;

/**
 * Constants for the SuiteSoftwares table. SUITESOFTWAREID and SOFTWAREID are separate fields, at
 * positions 2 and 3.
 */
public final class SUITESOFTWARES
{
    private SUITESOFTWARES ()
    {
    }

    public  static final String TABLE = "SuiteSoftwares";

    /**
     *software suite software id
     */

    public static final String SWSUITEID = "SWSUITEID";

    public static final int SWSUITEID_IDX = 1;

    /**
     *Id of the suite software
     */

    public static final String SUITESOFTWAREID = "SUITESOFTWAREID";

    public static final int SUITESOFTWAREID_IDX = 2;

    /**
     *Id of the software that belogs to the suite
     */

    public static final String SOFTWAREID = "SOFTWAREID";

    public static final int SOFTWAREID_IDX = 3;

}
