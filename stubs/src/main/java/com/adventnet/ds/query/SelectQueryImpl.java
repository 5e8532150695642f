// Stand-in for the maker's framework class (not available): the plain SelectQuery.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class SelectQueryImpl implements SelectQuery
{
    // fixed here and in Table, Join, Column: saved queries (QueryUtil, the seed in home/schema) stay readable
    private static final long serialVersionUID = 1L;
    ArrayList tables = new ArrayList();
    ArrayList joins = new ArrayList();
    ArrayList selectColumns = new ArrayList();
    ArrayList sortColumns = new ArrayList();
    ArrayList groupByColumns = new ArrayList();
    Criteria criteria;
    Criteria having;
    Range range;

    public SelectQueryImpl(Table table)
    {
        tables.add(table);
    }

    public void addSelectColumn(Column column)
    {
        selectColumns.add(column);
    }

    public void addSelectColumns(List columns)
    {
        selectColumns.addAll(columns);
    }

    public boolean removeSelectColumn(Column column)
    {
        return selectColumns.remove(column);
    }

    public boolean removeSelectColumn(int index)
    {
        return selectColumns.remove(index) != null;
    }

    /** A copy: callers remove the columns while they walk the list. */
    public List getSelectColumns()
    {
        return new ArrayList(selectColumns);
    }

    public void addJoin(Join join)
    {
        joins.add(join);
        Table ref = new Table(join.getReferencedTableName(), join.getReferencedTableAlias());
        if(!tables.contains(ref))
        {
            tables.add(ref);
        }
    }

    public List getJoins()
    {
        return joins;
    }

    public List getTableList()
    {
        return tables;
    }

    public String getTableNameForTableAlias(String alias)
    {
        for(Object o : tables)
        {
            Table t = (Table) o;
            if(t.getTableAlias().equalsIgnoreCase(alias))
            {
                return t.getTableName();
            }
        }
        return null;
    }

    public void setCriteria(Criteria criteria)
    {
        this.criteria = criteria;
    }

    public Criteria getCriteria()
    {
        return criteria;
    }

    public void addSortColumn(SortColumn sortColumn)
    {
        sortColumns.add(sortColumn);
    }

    public void addSortColumns(List list)
    {
        sortColumns.addAll(list);
    }

    public void removeSortColumn(SortColumn sortColumn)
    {
        sortColumns.remove(sortColumn);
    }

    public List getSortColumns()
    {
        return sortColumns;
    }

    public void setRange(Range range)
    {
        this.range = range;
    }

    public Range getRange()
    {
        return range;
    }

    public void addGroupByColumn(Column column)
    {
        groupByColumns.add(column);
    }

    public void addGroupByColumn(Column column, int index)
    {
        groupByColumns.add(index, column);
    }

    public void setGroupByClause(GroupByClause groupBy)
    {
        groupByColumns = groupBy == null ? new ArrayList() : new ArrayList(groupBy.getGroupByColumns());
        having = groupBy == null ? null : groupBy.getCriteriaForHavingClause();
    }

    public GroupByClause getGroupByClause()
    {
        return groupByColumns.isEmpty() ? null : new GroupByClause(groupByColumns, having);
    }

    public List getGroupByColumns()
    {
        return groupByColumns;
    }

    @Override
    public Object clone()
    {
        try
        {
            SelectQueryImpl q = (SelectQueryImpl) super.clone();
            q.tables = new ArrayList(tables);
            q.joins = new ArrayList(joins);
            q.selectColumns = new ArrayList(selectColumns);
            q.sortColumns = new ArrayList(sortColumns);
            q.groupByColumns = new ArrayList(groupByColumns);
            return q;
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString()
    {
        return SQLBuilder.inline(this);
    }
}
