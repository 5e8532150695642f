/*
 * Names the StabilityGlobalConfig table, a set of rows each holding a category, a parameter name,
 * its value and a description, and gives every column a String name and a 1-based _IDX position.
 */
package com.adventnet.asset;

public final class STABILITYGLOBALCONFIG
{
    private STABILITYGLOBALCONFIG ()
    {
    }

    public  static final String TABLE = "StabilityGlobalConfig";

    /**
     *StabilityGlobalConfig Id
     */

    public static final String STABILITYGLOBALCONFIGID = "STABILITYGLOBALCONFIGID";

    public static final int STABILITYGLOBALCONFIGID_IDX = 1;

    /**
     *category of the configuration
     */

    public static final String CATEGORY = "CATEGORY";

    public static final int CATEGORY_IDX = 2;

    /**
     *name of the parameter
     */

    public static final String PARAMETER = "PARAMETER";

    /**
     * PARAMETER and PARAMVALUE are separate columns at 3 and 4, so an entry is read as a
     * name/value pair grouped by CATEGORY.
     */
    public static final int PARAMETER_IDX = 3;

    /**
     *value of the parameter
     */

    public static final String PARAMVALUE = "PARAMVALUE";

    public static final int PARAMVALUE_IDX = 4;

    /**
     *description of the parameter
     */

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 5;

    /**
     *Helpdesk id
     */

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 6;

}
