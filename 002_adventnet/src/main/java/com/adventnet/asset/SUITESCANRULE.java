/*
 * Names the SuiteScanRule table and its two columns, SOFTWAREID at position 1 and RULEVALUE at
 * position 2.
 */
package com.adventnet.asset;

public final class SUITESCANRULE
{
    private SUITESCANRULE ()
    {
    }

    public  static final String TABLE = "SuiteScanRule";

    /**
     *software id
     */

    public static final String SOFTWAREID = "SOFTWAREID";

    public static final int SOFTWAREID_IDX = 1;

    /**
     *rule value
     */

    public static final String RULEVALUE = "RULEVALUE";

    public static final int RULEVALUE_IDX = 2;

}
