/*
 * Reads raw values from a select query through RelationalAPI, opening and closing a connection on
 * each call. executeAndGetCountFromDB builds on executeAndGetValueFromDB to read one number, such
 * as a COUNT, from the first row.
 */
package com.calvodex.sdpod.v3api.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.SelectQuery;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a select query and reads plain values, without building a DataObject.
 */
public class DButilities {
    /**
     * One shared instance; the class has no fields, so callers share no state through it.
     */
    private static final DButilities INSTANCE = new DButilities();

    public static DButilities getInstance() {
        return INSTANCE;
    }

    /**
     * The value of the given (1-based) column of the first row, as a number.
     */
    public long executeAndGetCountFromDB(SelectQuery query, int column) throws Exception {
        List<Object[]> rows = executeAndGetValueFromDB(query, true);
        // No row or a null cell gives 0; column is 1-based, so 1 reads the first cell.
        if (rows.isEmpty() || rows.get(0)[column - 1] == null) {
            return 0;
        }
        // Parses the cell's text, so Integer, Long and whole BigDecimal values all work, but text
        // with a decimal point throws NumberFormatException.
        return Long.parseLong(rows.get(0)[column - 1].toString());
    }

    public List<Object[]> executeAndGetValueFromDB(SelectQuery query, boolean firstRowOnly) throws Exception {
        List<Object[]> rows = new ArrayList<>();
        RelationalAPI api = RelationalAPI.getInstance();
        try (Connection conn = api.getConnection()) {
            DataSet ds = api.executeQuery(query, conn);
            try {
                int count = ds.getColumnCount();
                while (ds.next()) {
                    Object[] row = new Object[count];
                    for (int i = 0; i < count; i++) {
                        // DataSet columns are 1-based while the row array is 0-based.
                        row[i] = ds.getValue(i + 1);
                    }
                    rows.add(row);
                    if (firstRowOnly) {
                        break;
                    }
                }
            } finally {
                // The DataSet is closed here before try-with-resources closes the connection.
                ds.close();
            }
        }
        return rows;
    }
}
