package com.adventnet.asset;

/**
 * Constants for the SSOConfiguration table, laid out as key and value pairs, with PROP at position
 * 2 and VALUE at 3.
 */
public final class SSOCONFIGURATION
{
    private SSOCONFIGURATION ()
    {
    }

    public  static final String TABLE = "SSOConfiguration";

    /**
     *ID of the property
     */

    public static final String ID = "ID";

    public static final int ID_IDX = 1;

    /**
     *key of the property of the environment
     */

    public static final String PROP = "PROP";

    public static final int PROP_IDX = 2;

    /**
     *value of the property
     */

    public static final String VALUE = "VALUE";

    public static final int VALUE_IDX = 3;

}
