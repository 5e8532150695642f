// Stand-in for the maker's framework class (not available): a table of a query, with its alias.
package com.adventnet.ds.query;

public class Table implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;
    final String tableName;
    final String tableAlias;

    public Table(String tableName)
    {
        this(tableName, tableName);
    }

    public Table(String tableName, String tableAlias)
    {
        this.tableName = tableName;
        this.tableAlias = tableAlias == null ? tableName : tableAlias;
    }

    public static Table getTable(String tableName)
    {
        return new Table(tableName);
    }

    public static Table getTable(String tableName, String tableAlias)
    {
        return new Table(tableName, tableAlias);
    }

    public String getTableName()
    {
        return tableName;
    }

    public String getTableAlias()
    {
        return tableAlias;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Table && Column.eq(tableName, ((Table) o).tableName) && Column.eq(tableAlias, ((Table) o).tableAlias);
    }

    @Override
    public int hashCode()
    {
        return tableAlias.toLowerCase().hashCode();
    }

    @Override
    public String toString()
    {
        return tableName.equals(tableAlias) ? tableName : tableName + " " + tableAlias;
    }
}
