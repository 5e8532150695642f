/*
 * Constants naming the table "ADSClientModules" and its two columns, MODULE_ID at index 1 and
 * MODULE_NAME at index 2. The class cannot be instantiated from outside.
 */
package com.adventnet.adsf;

public final class ADSCLIENTMODULES
{
    private ADSCLIENTMODULES()
    {
    }

    public static final String TABLE = "ADSClientModules";

    public static final String MODULE_ID = "MODULE_ID";


    public static final int MODULE_ID_IDX = 1;

    public static final String MODULE_NAME = "MODULE_NAME";


    public static final int MODULE_NAME_IDX = 2;
}
