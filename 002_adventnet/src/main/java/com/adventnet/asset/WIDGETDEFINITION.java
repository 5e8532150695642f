/*
 * Names the WidgetDefinition table and its nine columns, giving each column a name constant and a
 * matching _IDX constant that holds its 1-based position; the positions run 1 to 9 without gaps.
 */
package com.adventnet.asset;

public final class WIDGETDEFINITION
{
    /**
     * The private constructor and the final class mean the type only carries static constants and
     * can be neither instantiated nor subclassed.
     */
    private WIDGETDEFINITION() {}

    public static final String TABLE = "WidgetDefinition";

    public static final String WIDGETID = "WIDGETID";
    public static final int WIDGETID_IDX = 1;
    public static final String WIDGETNAME = "WIDGETNAME";
    public static final int WIDGETNAME_IDX = 2;
    public static final String MODULE = "MODULE";
    public static final int MODULE_IDX = 3;
    public static final String CREATEDBY = "CREATEDBY";
    public static final int CREATEDBY_IDX = 4;
    public static final String ISPUBLIC = "ISPUBLIC";
    public static final int ISPUBLIC_IDX = 5;
    public static final String GRAPHTYPE = "GRAPHTYPE";
    public static final int GRAPHTYPE_IDX = 6;
    public static final String DISPLAYNAME = "DISPLAYNAME";
    public static final int DISPLAYNAME_IDX = 7;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 8;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 9;

}
