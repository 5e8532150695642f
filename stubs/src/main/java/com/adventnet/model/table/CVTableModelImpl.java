// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.model.table;

import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over the rows of one fetched page. Indexes are 1-based positions in the whole
 * result: the first fetched row stands at fetchedFrom. showRange narrows the visible rows to a
 * window inside the fetched ones.
 */
public class CVTableModelImpl extends AbstractTableModel implements CVTableModel
{
    private final List<String> columns;
    private final List<Object[]> rows;
    private final long fetchedFrom;
    private final long total;
    private long startIndex;
    private long endIndex;

    public CVTableModelImpl(List<String> columns, List<Object[]> rows, long fetchedFrom, long total)
    {
        this.columns = new ArrayList<String>(columns);
        this.rows = rows;
        this.fetchedFrom = fetchedFrom;
        this.total = total;
        showRange(fetchedFrom, fetchedFrom + rows.size() - 1);
    }

    public static String[] getColumnNames(Object columns)
    {
        List<?> list = (List<?>) columns;
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = String.valueOf(list.get(i));
        }
        return names;
    }

    public List<String> getColumns()
    {
        return columns;
    }

    public int getRowCount()
    {
        return (int) Math.max(0, endIndex - startIndex + 1);
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    public String getColumnName(int column)
    {
        return columns.get(column);
    }

    public int getColumnIndex(String name)
    {
        return columns.indexOf(name);
    }

    public Object getValueAt(int row, int column)
    {
        return rows.get((int) (startIndex - fetchedFrom) + row)[column];
    }

    public Long getStartIndex()
    {
        return startIndex;
    }

    public Long getEndIndex()
    {
        return endIndex;
    }

    public Long getTotalRecordsCount()
    {
        return total;
    }

    public void showRange(Long from, Long to)
    {
        startIndex = Math.max(from, fetchedFrom);
        endIndex = Math.min(to, fetchedFrom + rows.size() - 1);
    }
}
