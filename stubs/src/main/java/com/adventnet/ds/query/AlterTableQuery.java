// Stand-in for the maker's framework type (not available): a change to a table's definition, given as SQL.
package com.adventnet.ds.query;

public class AlterTableQuery implements Query
{
    final String sql;

    public AlterTableQuery(String sql)
    {
        this.sql = sql;
    }

    public String getSQL()
    {
        return sql;
    }
}
