/*
 * Names the WidgetDefinition table and its twelve columns, each paired with a position from 1 to
 * 12 in declaration order. Because these are compile-time constant strings and ints, Java copies
 * their values into any class that reads them, so a changed value takes effect there only after
 * recompiling.
 */
package com.adventnet.asset;

public final class WIDGETDEFINITION
{
    /**
     * Blocks instantiation, since the class only carries constants.
     */
    private WIDGETDEFINITION(){}

    public static final String TABLE = "WidgetDefinition";

    public static final String WIDGETID = "WIDGETID";
    public static final int WIDGETID_IDX = 1;

    public static final String WIDGETNAME = "WIDGETNAME";
    public static final int WIDGETNAME_IDX = 2;

    public static final String DASHBOARDID = "DASHBOARDID";
    public static final int DASHBOARDID_IDX = 3;

    public static final String MODULE = "MODULE";
    public static final int MODULE_IDX = 4;

    public static final String CREATEDBY = "CREATEDBY";
    public static final int CREATEDBY_IDX = 5;

    public static final String ISPUBLIC = "ISPUBLIC";
    public static final int ISPUBLIC_IDX = 6;

    public static final String GRAPHTYPE = "GRAPHTYPE";
    public static final int GRAPHTYPE_IDX = 7;

    public static final String DISPLAYNAME = "DISPLAYNAME";
    public static final int DISPLAYNAME_IDX = 8;

    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 9;

    public static final String WIDGETTYPE = "WIDGETTYPE";
    public static final int WIDGETTYPE_IDX = 10;

    public static final String PROPERTIES = "PROPERTIES";
    public static final int PROPERTIES_IDX = 11;

    /**
     * HELPDESKID is position 12 here but 5 in WidgetShared and 4 in WidgetShareMapping, so an _IDX
     * value is meaningful only with its own table.
     */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 12;


}
