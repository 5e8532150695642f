/*
 * Holds the table name "ADSClassLoader" and four column names as string constants, with index
 * constants 1 through 4 in declaration order. The private constructor means the members are
 * reached only statically.
 */
package com.adventnet.adsf;

public final class ADSCLASSLOADER
{
    private ADSCLASSLOADER()
    {
    }

    public static final String TABLE = "ADSClassLoader";

    public static final String MODULE_ID = "MODULE_ID";


    public static final int MODULE_ID_IDX = 1;

    public static final String MODULE_NAME = "MODULE_NAME";


    public static final int MODULE_NAME_IDX = 2;

    public static final String IMPL_CLASS = "IMPL_CLASS";


    public static final int IMPL_CLASS_IDX = 3;

    public static final String DESCRIPTION = "DESCRIPTION";


    public static final int DESCRIPTION_IDX = 4;
}
