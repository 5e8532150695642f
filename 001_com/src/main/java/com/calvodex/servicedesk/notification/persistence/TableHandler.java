package com.calvodex.servicedesk.notification.persistence;

import java.util.ArrayList;

/**
 * One AddTable of conf/NotificationHandler.xml: the rows it adds, one RowHandler each.
 */
public class TableHandler {

    private ArrayList rowHandlers = new ArrayList();

    public RowHandler addRowHandler(String tableName) {
        RowHandler rowHandler = new RowHandler(tableName);
        rowHandlers.add(rowHandler);
        return rowHandler;
    }

    public ArrayList getRowHandlers() {
        return rowHandlers;
    }
}
