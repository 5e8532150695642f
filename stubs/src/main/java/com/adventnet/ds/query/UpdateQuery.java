// Stand-in for the maker's framework type (not available): an UPDATE of one table.
package com.adventnet.ds.query;

import java.util.Map;

public interface UpdateQuery extends Query
{
    void setUpdateColumn(String columnName, Object value);

    void setCriteria(Criteria criteria);

    Criteria getCriteria();

    String getTableName();

    Map getUpdateColumns();
}
