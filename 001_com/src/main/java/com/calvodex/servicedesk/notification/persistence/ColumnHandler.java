/*
 * Value holder filled once by its constructor and read only through getters. RowHandler builds it
 * in one of three forms and leaves the unused fields null: a given value, a reference table and
 * column, or a reference plus a query table and column.
 */
package com.calvodex.servicedesk.notification.persistence;

/**
 * One AddColumn of conf/NotificationHandler.xml: a column and where its value comes from.
 */
public class ColumnHandler {

    private String columnName = null;
    /**
     * Set only in the given-value form; both reference forms leave it null.
     */
    private Object colValue = null;
    private String colRefTable = null;
    private String colRefColumn = null;
    private String colQryTable = null;
    private String colQryColumn = null;

    public ColumnHandler(String columnName, Object colValue, String colRefTable, String colRefColumn, String colQryTable, String colQryColumn) {
        this.columnName = columnName;
        this.colValue = colValue;
        this.colRefTable = colRefTable;
        this.colRefColumn = colRefColumn;
        this.colQryTable = colQryTable;
        this.colQryColumn = colQryColumn;
    }

    public String getColumnName() {
        return columnName;
    }

    public Object getColValue() {
        return colValue;
    }

    public String getColRefTable() {
        return colRefTable;
    }

    public String getColRefColumn() {
        return colRefColumn;
    }

    public String getColQryTable() {
        return colQryTable;
    }

    public String getColQryColumn() {
        return colQryColumn;
    }
}
