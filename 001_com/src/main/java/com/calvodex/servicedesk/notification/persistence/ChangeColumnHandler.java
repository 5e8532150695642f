package com.calvodex.servicedesk.notification.persistence;

import java.util.ArrayList;

/**
 * One ChangeColumn of conf/NotificationHandler.xml: a change of the interested column of a table
 * adds the rows of its table handlers. With a mapping table, the new value must equal the mapping
 * column of the mapping table's row whose condColumn is condValue.
 */
public class ChangeColumnHandler {

    private String tableName = null;
    private String interestedColumn = null;
    private String mappingTable = null;
    private String mappingColumn = null;
    private String condColumn = null;
    private Object condValue = null;
    private ArrayList tableHandlers = new ArrayList();

    public ChangeColumnHandler(String tableName, String interestedColumn) {
        this.tableName = tableName;
        this.interestedColumn = interestedColumn;
    }

    public ChangeColumnHandler(String tableName, String interestedColumn, String mappingTable, String mappingColumn, String condColumn, Object condValue) {
        this(tableName, interestedColumn);
        this.mappingTable = mappingTable;
        this.mappingColumn = mappingColumn;
        this.condColumn = condColumn;
        this.condValue = condValue;
    }

    public TableHandler addTableHandler(String chgColumn) {
        TableHandler tableHandler = new TableHandler();
        tableHandlers.add(tableHandler);
        return tableHandler;
    }

    public ArrayList getTableHandlers() {
        return tableHandlers;
    }

    public String getTableName() {
        return tableName;
    }

    public String getInterestedColumn() {
        return interestedColumn;
    }

    public String getMappingTable() {
        return mappingTable;
    }

    public String getMappingColumn() {
        return mappingColumn;
    }

    public String getCondColumn() {
        return condColumn;
    }

    public Object getCondValue() {
        return condValue;
    }
}
