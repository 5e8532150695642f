/*
 * Names the WidgetToGroupByColumn table and its five columns, pairing each column name with a
 * 1-based _IDX position from 1 to 5; as compile-time constants, these values are copied into
 * calling classes when they are compiled.
 */
package com.adventnet.asset;

public final class WIDGETTOGROUPBYCOLUMN
{
    private WIDGETTOGROUPBYCOLUMN() {}

    public static final String TABLE = "WidgetToGroupByColumn";

    public static final String MAPPINGID = "MAPPINGID";
    public static final int MAPPINGID_IDX = 1;
    public static final String WIDGETID = "WIDGETID";
    public static final int WIDGETID_IDX = 2;
    public static final String GROUPBYTABLE = "GROUPBYTABLE";
    public static final int GROUPBYTABLE_IDX = 3;
    public static final String GROUPBYCOLUMN = "GROUPBYCOLUMN";
    public static final int GROUPBYCOLUMN_IDX = 4;
    public static final String GROUPBYORDER = "GROUPBYORDER";
    public static final int GROUPBYORDER_IDX = 5;

}
