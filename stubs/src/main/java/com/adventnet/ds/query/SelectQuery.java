// Stand-in for the maker's framework type (not available): a SELECT built from tables, joins, columns and criteria.
package com.adventnet.ds.query;

import java.util.List;

public interface SelectQuery extends Query
{
    void addSelectColumn(Column column);

    void addSelectColumns(List columns);

    boolean removeSelectColumn(Column column);

    boolean removeSelectColumn(int index);

    List getSelectColumns();

    void addJoin(Join join);

    List getJoins();

    List getTableList();

    String getTableNameForTableAlias(String alias);

    void setCriteria(Criteria criteria);

    Criteria getCriteria();

    void addSortColumn(SortColumn sortColumn);

    void addSortColumns(List sortColumns);

    void removeSortColumn(SortColumn sortColumn);

    List getSortColumns();

    void setRange(Range range);

    Range getRange();

    void addGroupByColumn(Column column);

    void addGroupByColumn(Column column, int index);

    void setGroupByClause(GroupByClause groupBy);

    GroupByClause getGroupByClause();

    List getGroupByColumns();

    Object clone();
}
