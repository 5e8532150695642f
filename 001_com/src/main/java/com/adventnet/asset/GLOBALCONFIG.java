/*
 * Names the GlobalConfig table and its five columns as string constants, each paired with an _IDX
 * int; the indices run 1 to 5 in declaration order, one per column.
 */
package com.adventnet.asset;

public final class GLOBALCONFIG
{

    /**
     * Private so this holder of constants is never instantiated.
     */
    private GLOBALCONFIG()
    {
    }

    public static final String TABLE = "GlobalConfig";

    /**
     * <p>Primary key</p>
     */
    public static final String GLOBALCONFIGID = "GLOBALCONFIGID";

    public static final int GLOBALCONFIGID_IDX = 1;

    public static final String CATEGORY = "CATEGORY";

    public static final int CATEGORY_IDX = 2;

    public static final String PARAMETER = "PARAMETER";

    public static final int PARAMETER_IDX = 3;

    /**
     * <p>Parameter value type will be, boolean,string,int.</p>
     */
    public static final String PARAMVALUE = "PARAMVALUE";

    public static final int PARAMVALUE_IDX = 4;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 5;

}
