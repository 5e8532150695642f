// Stand-in for the maker's framework class (not available): an ORDER BY term.
package com.adventnet.ds.query;

public class SortColumn implements java.io.Serializable
{
    Column column;
    boolean ascending;

    public SortColumn(Column column, boolean ascending)
    {
        this.column = column;
        this.ascending = ascending;
    }

    public SortColumn(String tableAlias, String columnName, boolean ascending)
    {
        this(new Column(tableAlias, columnName), ascending);
    }

    public Column getColumn()
    {
        return column;
    }

    public String getColumnName()
    {
        return column.getColumnName();
    }

    public String getTableAlias()
    {
        return column.getTableAlias();
    }

    public boolean isAscending()
    {
        return ascending;
    }

    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof SortColumn && ((SortColumn) o).column.equals(column) && ((SortColumn) o).ascending == ascending;
    }

    @Override
    public int hashCode()
    {
        return column.hashCode();
    }
}
