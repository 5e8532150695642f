/*
 * Names the WmiSWUsageInfo table and its two columns, SOFTWAREINFOID at position 1 and
 * SOFTWAREUSAGE at position 2.
 */
package com.adventnet.asset;

public final class WMISWUSAGEINFO
{
    private WMISWUSAGEINFO() {}

    public static final String TABLE = "WmiSWUsageInfo";

    public static final String SOFTWAREINFOID = "SOFTWAREINFOID";
    public static final int SOFTWAREINFOID_IDX = 1;
    public static final String SOFTWAREUSAGE = "SOFTWAREUSAGE";
    public static final int SOFTWAREUSAGE_IDX = 2;

}
