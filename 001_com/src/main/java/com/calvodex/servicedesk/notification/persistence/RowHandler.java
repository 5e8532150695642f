package com.calvodex.servicedesk.notification.persistence;

import java.util.ArrayList;

/**
 * One AddRow of conf/NotificationHandler.xml: a row of the table with the values of its columns.
 */
public class RowHandler {

    private String tableName = null;
    private ArrayList columnHandlers = new ArrayList();

    public RowHandler(String tableName) {
        this.tableName = tableName;
    }

    /** The value is qryColumn of the qryTable row whose refColumn is the referenced value. */
    public void addColumnHandler(String columnName, String refTable, String refColumn, String qryTable, String qryColumn) {
        columnHandlers.add(new ColumnHandler(columnName, null, refTable, refColumn, qryTable, qryColumn));
    }

    /** The value is refColumn of the refTable row. */
    public void addColumnHandler(String columnName, String refTable, String refColumn) {
        columnHandlers.add(new ColumnHandler(columnName, null, refTable, refColumn, null, null));
    }

    /** The value as given. */
    public void addColumnHandler(String columnName, Object value) {
        columnHandlers.add(new ColumnHandler(columnName, value, null, null, null, null));
    }

    public ArrayList getColumnHandlers() {
        return columnHandlers;
    }

    public String getTableName() {
        return tableName;
    }
}
