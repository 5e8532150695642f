// Stand-in for the maker's framework class (not available): the plain UpdateQuery; a Column value sets from that column.
package com.adventnet.ds.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateQueryImpl implements UpdateQuery
{
    final String tableName;
    final Map columns = new LinkedHashMap();
    Criteria criteria;

    public UpdateQueryImpl(String tableName)
    {
        this.tableName = tableName;
    }

    public void setUpdateColumn(String columnName, Object value)
    {
        columns.put(columnName, value);
    }

    public void setCriteria(Criteria criteria)
    {
        this.criteria = criteria;
    }

    public Criteria getCriteria()
    {
        return criteria;
    }

    public String getTableName()
    {
        return tableName;
    }

    public Map getUpdateColumns()
    {
        return columns;
    }
}
