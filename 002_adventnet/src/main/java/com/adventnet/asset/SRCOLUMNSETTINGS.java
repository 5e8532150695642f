/*
 * Names the SRColumnSettings table and its three columns, ID, DISPLAY_NAME and WIDTH, each as a
 * String name and a 1-based _IDX position.
 */
package com.adventnet.asset;

public final class SRCOLUMNSETTINGS
{
    private SRCOLUMNSETTINGS ()
    {
    }

    public  static final String TABLE = "SRColumnSettings";

    /**
     *ID
     */

    public static final String ID = "ID";

    public static final int ID_IDX = 1;

    /**
     *DISPLAY_NAME
     */

    public static final String DISPLAY_NAME = "DISPLAY_NAME";

    public static final int DISPLAY_NAME_IDX = 2;

    /**
     *WIDTH
     */

    public static final String WIDTH = "WIDTH";

    public static final int WIDTH_IDX = 3;

}
