// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.customview.table;

import com.adventnet.customview.CustomViewException;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a custom view's query for one page and returns the page as a CVTableModelImpl. The row
 * total is counted with the same query without its range, unless the request carries "TOTAL".
 * execute is the hook a subclass overrides; it reads the request from cvRequestThLocal, and it
 * is called straight from getModelData.
 */
public class TableModelCoreServiceProvider
{
    protected static final ThreadLocal<CustomViewRequest> cvRequestThLocal = new ThreadLocal<CustomViewRequest>();

    public Object getModelData(CustomViewRequest request)
    {
        SelectQuery query = request.getSelectQuery();
        if (query == null)
        {
            throw new IllegalArgumentException("The custom view request holds no query"); //No I18N
        }
        cvRequestThLocal.set(request);
        Connection conn = null;
        DataSet ds = null;
        try
        {
            conn = RelationalAPI.getInstance().getConnection();
            Object total = request.get("TOTAL");
            long count = total != null ? ((Number) total).longValue() : countRows(query, conn);
            ds = execute(query, conn);
            List<String> columns = getColumnNames(query, ds);
            List<Object[]> rows = new ArrayList<Object[]>();
            while (ds.next())
            {
                Object[] row = new Object[columns.size()];
                for (int i = 0; i < row.length; i++)
                {
                    row[i] = ds.getValue(i + 1);
                }
                rows.add(row);
            }
            Range range = query.getRange();
            long from = range == null ? 1 : Math.max(1, range.getStartIndex());
            return new CVTableModelImpl(columns, rows, from, count);
        }
        catch (SQLException e)
        {
            throw new CustomViewException(e.getMessage(), e);
        }
        finally
        {
            cleanup(ds, conn);
            cvRequestThLocal.remove();
        }
    }

    /**
     * The alias (else the name) of each select column, as the caller wrote it; the result's own
     * labels where the select list holds "*" columns.
     */
    private List<String> getColumnNames(SelectQuery query, DataSet ds) throws SQLException
    {
        List<String> columns = new ArrayList<String>();
        for (Object col : query.getSelectColumns())
        {
            Column column = (Column) col;
            columns.add(column.getColumnAlias() != null ? column.getColumnAlias() : column.getColumnName());
        }
        if (columns.contains("*") || columns.size() != ds.getColumnCount())
        {
            columns.clear();
            for (int i = 1; i <= ds.getColumnCount(); i++)
            {
                columns.add(ds.getColumnName(i));
            }
        }
        return columns;
    }

    private long countRows(SelectQuery query, Connection conn) throws SQLException
    {
        SelectQuery all = (SelectQuery) query.clone();
        all.setRange(null);
        DataSet ds = null;
        long count = 0;
        try
        {
            ds = execute(all, conn);
            while (ds.next())
            {
                count++;
            }
        }
        finally
        {
            cleanup(ds, null);
        }
        return count;
    }

    DataSet execute(SelectQuery query, Object conn)
    {
        try
        {
            return RelationalAPI.getInstance().executeQuery(query, (Connection) conn);
        }
        catch (SQLException e)
        {
            throw new CustomViewException(e.getMessage(), e);
        }
    }

    protected void cleanup(DataSet ds, Object conn)
    {
        try
        {
            if (ds != null)
            {
                ds.close();
            }
            if (conn != null)
            {
                ((Connection) conn).close();
            }
        }
        catch (Exception e)
        {
            throw new CustomViewException(e.getMessage(), e);
        }
    }
}
