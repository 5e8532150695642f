/*
 * Constants for the table "ADSCustomComponentsMapping": MAP_ID, RENDER_TO_ID and COMPONENT_NAME,
 * indexed 1 to 3 in the order declared. The class cannot be instantiated.
 */
package com.adventnet.adsf;

public final class ADSCUSTOMCOMPONENTSMAPPING
{
    private  ADSCUSTOMCOMPONENTSMAPPING()
    {
    }

    public static final String TABLE = "ADSCustomComponentsMapping";

    public static final String MAP_ID = "MAP_ID";


    public static final int MAP_ID_IDX = 1;

    public static final String RENDER_TO_ID = "RENDER_TO_ID";


    public static final int RENDER_TO_ID_IDX = 2;

    public static final String COMPONENT_NAME = "COMPONENT_NAME";


    public static final int COMPONENT_NAME_IDX = 3;
}
