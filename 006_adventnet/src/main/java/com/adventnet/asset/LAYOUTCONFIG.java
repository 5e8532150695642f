/*
 * Holds the LayoutConfig table name and its five column names, each paired with a one-based
 * position constant from 1 to 5.
 */
package com.adventnet.asset;



public final class LAYOUTCONFIG
{
    /**
     * Private, so the class is never instantiated and all members are reached statically.
     */
    private LAYOUTCONFIG()
    {
    }

    public static final String TABLE="LayoutConfig";
    public static final String LAYOUT_ID= "LAYOUT_ID";
    public static final int LAYOUT_ID_IDX=1;
    public static final String NAME= "NAME";
    public static final int NAME_IDX=2;
    public static final String ATTRIBUTES= "ATTRIBUTES";
    public static final int ATTRIBUTES_IDX=3;
    public static final String HELPTEXT= "HELPTEXT";
    public static final int HELPTEXT_IDX=4;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=5;
  
}
